package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ListIterator;
import java.util.Stack;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteTransactionListener;

/**
 * Useful for wrapping a piece of code using the given {@link Work} instance in a database transaction.  Also provides
 * logging and detection of nested transactions (discouraged).
 *
 * The transaction methods of SQLiteDatabase are not thread safe, so this class synchronizes
 * database transactions by blocking until no other transaction is being worked on.
 */
public final class Transaction {

	/**
	 * Only logs; the commit or rollback decision is made in get.
	 */
	private static final SQLiteTransactionListener TRANSACTION_LISTENER = new SQLiteTransactionListener() {
		@Override
		public void onRollback() {
			LogUtil.verbose(TAG, "Transaction rolled back.");
		}

		@Override
		public void onCommit() {
			LogUtil.verbose(TAG, "Transaction committed.");
		}

		@Override
		public void onBegin() {
			LogUtil.verbose(TAG, "Transaction started.");
		}
	};

	private static SQLiteDatabase database;

	private static final String TAG = "Transaction";

	/**
	 * One stack per thread, holding the stack trace of where each open transaction began; its
	 * depth is the nesting level.
	 */
	private static ThreadLocal<Stack<Exception>> transactionsThreadLocal = new ThreadLocal<Stack<Exception>>();

	// Prevent instantiation of utility class
	private Transaction() {
	}

	/**
	 * Initializes this class, to be called during application startup.
	 */
	public static void init(SQLiteDatabase database) {
		Transaction.database = database;
	}

	private static Stack<Exception> getTransactions() {
		Stack<Exception> transactions = transactionsThreadLocal.get();
		if (transactions == null) {
			transactions = new Stack<Exception>();
			transactionsThreadLocal.set(transactions);
		}
		return transactions;
	}

	/**
	 * Runs the code in the given work implementation as a database transaction.  Database work should only be run
	 * inside of a call to this method.
	 *
	 * @param work The work implementation to run.
	 */
	public static synchronized void run(final Work work) throws TransactionWorkException {
		get(new Getter<Void>() {
			@Override
			public Void get() throws Exception {
				work.work();
				return null;
			}

			@Override
			public void onException(Exception exception) {
				work.onException(exception);
			}
		});
	}

	/**
	 * Gets the result from the Getter in a database transaction.
	 *
	 * @param getter The getter implementation to run.
	 * @return The result of the getter's get method.
	 */
	public static synchronized <T> T get(Getter<T> getter) throws TransactionWorkException {
		// With no database (init not called) the getter still runs and is tracked, but nothing is
		// committed or rolled back.
		if (database != null) {
			database.beginTransactionWithListener(TRANSACTION_LISTENER);
		}

		Stack<Exception> transactions = getTransactions();

		// Pushed before the getter runs and popped in finally, so the stack stays balanced even
		// when the getter throws.
		transactions.push(new Exception("Stack trace of processing that started a transaction:"));

		BootstrapProperties props = BootstrapProperties.getInstance();

		// Size 2 or more means this call is nested inside another transaction on the same thread.
		if (transactions.size() > 1 && props.isTraceNestedTransactionsEnabled()) {
			// Nested transactions should be avoided.
			LogUtil.warn(
					TAG, transactions.size() + " transactions started.  Avoid nested transactions.  Transactions stack"
							+ " (newest first):\n");
			logExistingTransactionStacks(transactions);
		}

		T result = null;
		Exception exception = null;
		try {
			result = getter.get();
			if (database != null) {
				// Set only when get returns normally; otherwise endTransaction rolls back.
				database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			exception = e;
			LogUtil.error(TAG, "Exception during database transaction.", e);
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			transactions.pop();
		}

		// Called after the transaction has ended and the lock section is done, so a handler that
		// throws does not leave the transaction open.
		if (exception != null) {
			getter.onException(exception);
		}

		// Returns null when the getter failed and onException did not throw.
		return result;
	}

	private static void logExistingTransactionStacks(Stack<Exception> transactions) {
		int totalCount = transactions.size();
		// Starts at the end and walks backward so the newest transaction is logged first, numbered
		// from 1.
		ListIterator<Exception> i = transactions.listIterator(totalCount);
		int transactionNumber = 0;
		while (i.hasPrevious()) {
			Exception transactionStarter = i.previous();
			transactionNumber++;
			LogUtil.warn(TAG, "Transaction " + transactionNumber + " of " + totalCount + ":\n", transactionStarter);
		}
	}

	/**
	 * Checks that there are no transactions currently open and logs a warning with the open transaction stacks
	 * if there are.
	 *
	 * @param nameForTypeOfLongRunningProcessing Name describing the type of long running processing.
	 */
	public static void checkLongRunningProcessing(String nameForTypeOfLongRunningProcessing) {
		Stack<Exception> transactions = getTransactions();
		if (!transactions.isEmpty()) {
			LogUtil.warn(
					TAG, "Transactions open during long-running processing:"
							+ "  Transactions stack (newest first):\n");

			logExistingTransactionStacks(transactions);
		}
	}

	/**
	 * Checks that a transaction has been started and logs a warning if not.
	 */
	public static void checkTransactionStarted() {
		Stack<Exception> transactions = getTransactions();
		if (transactions.isEmpty()) {
			LogUtil.warn(
					TAG, "No transaction started for database work.",
					new Exception("Stack trace of processing that is performing database work outside of a "
							+ "transaction:"));
		}
	}

	/**
	 * Interface to encapsulate a piece of work which is running work in a transaction.
	 */
	public static abstract class Work {
		/**
		 * Performs work in a transaction.
		 */
		public abstract void work() throws Exception;

		/**
		 * This default implementation is to log the exception and throw it wrapped in an
		 * unchecked exception.  This is done in order to stay consistent with how we handle the Getter version.
		 * Override as necessary.
		 *
		 * @param e the top-level exception that needs to be handled.
		 */
		public void onException(Exception e) {
			LogUtil.error(TAG, "Error during transaction work.", e);
			throw new TransactionWorkException(e);
		}
	}

	/**
	 * Interface to encapsulate a piece of work which is running work in a transaction and returns a result of
	 * the transaction.
	 */
	public static abstract class Getter<T> {

		/**
		 * Gets the result of the transaction.
		 *
		 * @return the result.
		 */
		public abstract T get() throws Exception;

		/**
		 * This default implementation is to log the exception and throw it wrapped in an
		 * unchecked exception.  This is done in order to stay consistent with how we handle the Work version.
		 * Override as necessary.
		 *
		 * @param e the top-level exception that needs to be handled.
		 */
		public void onException(Exception e) {
			LogUtil.error(TAG, "Error during transaction work.", e);
			throw new TransactionWorkException(e);
		}
	}
}
