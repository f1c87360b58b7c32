/*
 * Loads, stores and lists a citizen's data. For most kinds of data, a load method either
 * broadcasts success at once, when a shared-preference flag marks the data as cached, or starts a
 * loader request. A matching save method takes the request's outcome, stores the data, sets the
 * flag and broadcasts the result. A preference switches most kinds between lists held on this
 * object and ORMLite DAOs run inside Transaction calls, but forms, programs, required documents,
 * dynamic tables and back-end systems always use the database. List and read methods turn database
 * rows into data objects through reflection, and broadcasts go through LocalBroadcastManager on
 * the main looper, keyed by action strings.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.Application;
import com.lanbedex.citizenframeworklib.data.db.ApplicationDao;
import com.lanbedex.citizenframeworklib.data.db.Appointment;
import com.lanbedex.citizenframeworklib.data.db.AppointmentDao;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystem;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemsDao;
import com.lanbedex.citizenframeworklib.data.db.Case;
import com.lanbedex.citizenframeworklib.data.db.CaseDao;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.data.db.Dashboard;
import com.lanbedex.citizenframeworklib.data.db.DashboardDao;
import com.lanbedex.citizenframeworklib.data.db.Document;
import com.lanbedex.citizenframeworklib.data.db.DocumentDao;
import com.lanbedex.citizenframeworklib.data.db.DocumentType;
import com.lanbedex.citizenframeworklib.data.db.HelpTopic;
import com.lanbedex.citizenframeworklib.data.db.HelpTopicDao;
import com.lanbedex.citizenframeworklib.data.db.Message;
import com.lanbedex.citizenframeworklib.data.db.MessageDao;
import com.lanbedex.citizenframeworklib.data.db.Notice;
import com.lanbedex.citizenframeworklib.data.db.NoticeDao;
import com.lanbedex.citizenframeworklib.data.db.Office;
import com.lanbedex.citizenframeworklib.data.db.OfficeDao;
import com.lanbedex.citizenframeworklib.data.db.Payment;
import com.lanbedex.citizenframeworklib.data.db.PaymentDao;
import com.lanbedex.citizenframeworklib.data.db.PaymentTypeDao;
import com.lanbedex.citizenframeworklib.data.db.Profile;
import com.lanbedex.citizenframeworklib.data.db.ProfileDao;
import com.lanbedex.citizenframeworklib.data.db.Program;
import com.lanbedex.citizenframeworklib.data.db.ProgramDao;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocument;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocumentDao;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocumentGroup;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocumentGroupDao;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.db.SubmittedFormDao;
import com.lanbedex.citizenframeworklib.data.db.Upload;
import com.lanbedex.citizenframeworklib.data.db.UploadDao;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenItemLoader;
import com.lanbedex.citizenframeworklib.dynamic.DynamicTableLoader;
import com.lanbedex.citizenframeworklib.forms.FormInstanceListRow;
import com.lanbedex.citizenframeworklib.offices.OfficeLoader;
import com.lanbedex.citizenframeworklib.payments.PaymentsLoader;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentListItem;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentSeparator;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemListData;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsLoader;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.db.BaseDMDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.json.FormLoader;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.ComparatorUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sqlcipher.database.SQLiteDiskIOException;

import org.json.JSONObject;

/**
 * Subclasses supply only loadCustomDashboardItems; everything else is shared. Nearly every method
 * branches on isInMemoryStorage at the moment it is called, so if the preference changes
 * mid-session, later reads look at the other store and nothing is copied between the two.
 */
public abstract class CitizenDataAccess
{
	/**
	 * Used for the preferences, for resources and string formatting, and as the key for
	 * LocalBroadcastManager.
	 */
	@DMExclusionStrategy.DMExclude
	protected final Context applicationContext;
	/**
	 * Extra names put on every intent that sendBroadcast sends: KEY_SUCCESS carries the boolean
	 * outcome and KEY_ERROR an optional message, which is null when none was given.
	 */
	public static final String KEY_SUCCESS = "success";
	public static final String KEY_ERROR = "error";
	/**
	 * Protected so subclasses can reach the in-memory payments. Like the other lists below, it is
	 * filled only while isInMemoryStorage is true.
	 */
	protected final List<PaymentData> payments = new ArrayList<>();
	private final List<CaseData> cases = new ArrayList<>();
	private final List<DashboardData> dashboardItems = new ArrayList<>();
	private final List<MessageData> messages = new ArrayList<>();
	private final List<DocumentData> documents = new ArrayList<>();
	private final List<NoticeData> notices = new ArrayList<>();
	private final List<ProfileData> profiles = new ArrayList<>();
	private final List<UploadData> uploads = new ArrayList<>();
	private final List<ApplicationData> applications = new ArrayList<>();
	private final List<HelpTopicData> helpTopics = new ArrayList<>();
	private final List<AppointmentData> appointments = new ArrayList<>();
	/**
	 * Held only in memory in both storage modes. addPayableTypes merges into it, and clearData
	 * empties it, but clearInMemoryData does not.
	 */
	private final List<PayableType> payableTypes = new ArrayList<>();
	private final List<OfficeData> offices = new ArrayList<>();
	private final List<DynamicScreenItem> dynamicScreenItems = new ArrayList<>();
	/**
	 * Internal IDs of the required documents inserted by the last form-scoped
	 * saveRequiredDocuments call; listRequiredDocuments(true) reads exactly these rows. It is
	 * emptied at the start of every saveRequiredDocuments transaction, form-scoped or not, and
	 * lasts only as long as this object.
	 */
	private final List<Long> forFormRequiredDocuments = new ArrayList<>();
	@DMExclusionStrategy.DMExclude
	protected final CitizenSharedPreferences sharedPreferences;

	/**
	 * Action sent both by loadBackEndSystems on a cached hit and by saveBackEndSystems. It is
	 * public so receivers can register for it.
	 */
	public static final String BROADCAST_BACK_END_SYSTEMS_LOADED = "backEndSystemsLoaded";
	/**
	 * Supplied by the subclass; in this class it is only cleared, by clearData.
	 */
	private final BaseFileCacheUtil fileCacheUtil;
	/**
	 * Maps the type string of a dashboard row to the DashboardData subclass that
	 * listDashboardItems creates for it. Rows whose type has no entry are left out of the
	 * dashboard.
	 */
	private final Map<String, Class<? extends DashboardData>> dashboardDataClasses;

	/**
	 * The built-in dashboard types are registered first and the subclass's custom pairs after
	 * them, so a custom pair with an existing key replaces the built-in class.
	 * loadCustomDashboardItems is called from this constructor, so an override runs before the
	 * subclass's own field initializers and constructor body and cannot rely on them.
	 */
	protected CitizenDataAccess(Context applicationContext, BaseFileCacheUtil fileCacheUtil)
	{
		this.applicationContext = applicationContext;
		// One preferences instance holds all the loaded flags and the storage-mode switch for the
		// lifetime of this object.
		this.sharedPreferences = new CitizenSharedPreferences(applicationContext);
		this.fileCacheUtil = fileCacheUtil;
		dashboardDataClasses = new HashMap<>();
		dashboardDataClasses.put("PAYMENTS", PaymentDashboardData.class);
		dashboardDataClasses.put("MESSAGES", MessageDashboardData.class);
		dashboardDataClasses.put("APPOINTMENTS", AppointmentDashboardData.class);
		dashboardDataClasses.put("EBT", BalanceDashboardData.class);
		dashboardDataClasses.put("CONNECT_ACCOUNT", ConnectAccountDashboardData.class);
		dashboardDataClasses.put("REQUIRED_DOCUMENTS", RequiredDocumentsDashboardData.class);
		dashboardDataClasses.put("ALERTS", AlertGroupDashboardData.class);
		dashboardDataClasses.put("ALERT", AlertDashboardData.class);
		dashboardDataClasses.put("EBTCARDS", EBTCardGroupDashboardData.class);
		dashboardDataClasses.put("EBTCARD", EBTCardDashboardData.class);
		for(Pair<String, Class<? extends DashboardData>> track : loadCustomDashboardItems())
		{
			dashboardDataClasses.put(track.first, track.second);
		}
	}

	/**
	 * Each class returned needs a public no-argument constructor, because listDashboardItems
	 * creates instances with getConstructor().newInstance(). Returning an empty list keeps only
	 * the built-in types.
	 */
	protected abstract List<Pair<String, Class<? extends DashboardData>>> loadCustomDashboardItems();

	/**
	 * Read on every call rather than cached, so each branch below follows the preference's current
	 * value.
	 */
	protected boolean isInMemoryStorage()
	{
		return sharedPreferences.isDeviceDataInMemory();
	}

	/**
	 * In memory mode this empties the lists and the DocumentType table and leaves the other tables
	 * in place; in database mode it asks the helper to clear the database. Both paths skip the
	 * database work when no helper instance exists yet, and both then empty the file cache and the
	 * payable types.
	 */
	public void clearData()
	{
		if(isInMemoryStorage())
		{
			clearInMemoryData();
			if(SelfServiceDatabaseHelper.hasInstance())
			{
				// The DocumentType table is the one table this in-memory path clears.
				Transaction.run(new Transaction.Work()
				{
					@Override public void work() throws SQLException
					{
						TableUtils.clearTable(SelfServiceDatabaseHelper.getInstance().getConnectionSource(), DocumentType.class);
					}
				});
			}
		}
		else
		{
			if(SelfServiceDatabaseHelper.hasInstance())
			{
				SelfServiceDatabaseHelper.getInstance().clearDB();
			}
		}
		fileCacheUtil.clear();
		payableTypes.clear();
	}

	/**
	 * Empties every in-memory list except payableTypes and forFormRequiredDocuments. It is
	 * protected so a subclass with more in-memory state can extend it, calling this version as
	 * well.
	 */
	protected void clearInMemoryData()
	{
		cases.clear();
		dashboardItems.clear();
		messages.clear();
		documents.clear();
		notices.clear();
		profiles.clear();
		uploads.clear();
		applications.clear();
		helpTopics.clear();
		appointments.clear();
		payments.clear();
		offices.clear();
		dynamicScreenItems.clear();
	}

	public Context getApplicationContext()
	{
		return applicationContext;
	}

	/**
	 * Shorthand that sends the broadcast with a null error.
	 */
	protected void sendBroadcast(final String broadcastAction, boolean success)
	{
		sendBroadcast(broadcastAction, success, null);
	}

	/**
	 * The intent is built and sent inside a Handler post to the main looper. The call therefore
	 * returns before any receiver runs, and receivers run on the main thread whatever thread the
	 * save ran on. The error extra is put even when it is null.
	 */
	protected void sendBroadcast(final String broadcastAction, boolean success, String error)
	{
		new Handler(applicationContext.getMainLooper()).post(() ->
		{
			Intent intent = new Intent(broadcastAction);
			intent.putExtra(KEY_SUCCESS, success);
			intent.putExtra(KEY_ERROR, error);
			LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
		});
	}

	/**
	 * Make a web request to load the applications
	 * The details are then stored and a broadcast is set with either success or fail boolean
	 * On success you can get the list of applications using {@link #listApplications()}
	 *
	 * @param forceLoad if set to true, makes a web request even if the applications are already stored
	 */
	public void loadApplications(boolean forceLoad, ProgressBar progressBar)
	{
		// The cached shortcut: when an earlier successful save set the flag and no reload is
		// forced, success is broadcast and no request is made. Every load method below repeats
		// this pattern with its own flag and action string.
		if(sharedPreferences.isApplicationCasesLoaded() && !forceLoad)
		{
			sendBroadcast("ApplicationsLoaded", true);
		}
		else
		{
			// A new loader is created for each call, and the ProgressBar is handed to it
			// unchanged.
			new ApplicationLoader(applicationContext, progressBar).loadApplicationCases();
		}
	}

	/**
	 * If the web request to load applications was successful then it would send back a list of applications
	 * in {@param applicationDataList} to be stored
	 *
	 * @param applicationDataList list of applications if web request was a success
	 * @param requestSuccessful   true if the web request to load applications was successful, otherwise false
	 */
	void saveApplications(List<ApplicationData> applicationDataList, boolean requestSuccessful)
	{
		// A failed request leaves the stored applications and the loaded flag as they were and
		// only broadcasts false.
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				// Clearing and then adding replaces the whole set, matching what
				// resetDatabaseItems does on the database side.
				applications.clear();
				applications.addAll(applicationDataList);
			}
			else
			{
				resetDatabaseItems(Application.class, ApplicationDao.getInstance(), applicationDataList);
			}
			// The flag is set only after storing, so a load that follows a failed request goes
			// back to the loader.
			sharedPreferences.setApplicationCasesLoaded(true);
		}
		sendBroadcast("ApplicationsLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of applications
	 */
	public List<ApplicationData> listApplications()
	{
		// The in-memory branch returns a read-only view of the live list, so a later save changes
		// what a caller holding it sees. The database branch builds a fresh list on each call.
		if(isInMemoryStorage()) return Collections.unmodifiableList(applications);
		return Collections.unmodifiableList(listDatabaseItems(ApplicationData.class, ApplicationDao.getInstance().getORMLiteDao().queryBuilder()));
	}

	/**
	 * Make a web request to load the forms.
	 * The details are then stored and a broadcast is set with either success or fail boolean
	 * On success you can get the list of forms using {@link #listForms(String type)}
	 *
	 * @param forceLoad if set to true, makes a web request even if the forms are already stored
	 */
	public void loadForms(String formType, boolean forceLoad, ProgressBar progressBar)
	{
		// The flag is kept per form type, and the cached broadcast uses
		// getFormsLoadedBroadcastKey(formType). The loader itself is created without the form
		// type.
		if(sharedPreferences.isFormsLoaded(formType) && !forceLoad)
		{
			sendBroadcast(getFormsLoadedBroadcastKey(formType), true);
		}
		else
		{
			new FormsLoader(applicationContext, progressBar).loadForms();
		}
	}

	/**
	 * Builds the action for one type; for example, type REPORT gives formsLoaded_REPORT.
	 * loadSubmittedApplications and loadSubmittedReports reuse it with fixed types.
	 */
	public static String getFormsLoadedBroadcastKey(String formType)
	{
		return "formsLoaded_" + formType;
	}

	public void loadSubmittedApplications(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isSubmittedApplicationsLoaded() && !forceLoad)
		{
			sendBroadcast(getFormsLoadedBroadcastKey("APPLICATION"), true);
		}
		else
		{
			new FormsLoader(applicationContext, progressBar).loadSubmittedApplications();
		}
	}

	public void loadSubmittedReports(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isSubmittedApplicationsLoaded() && !forceLoad)
		{
			sendBroadcast(getFormsLoadedBroadcastKey("REPORT"), true);
		}
		else
		{
			new FormsLoader(applicationContext, progressBar).loadSubmittedReports();
		}
	}

	/**
	 * On success, one transaction deletes the type's complete forms and then writes each incoming
	 * form. Any stored form with the same SOR case form instance ID is deleted first, so each ID
	 * appears once. Nothing happens on failure, and this method sends no broadcast itself.
	 */
	void saveForms(String formType, List<CitizenFormInstance> citizenFormInstances, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
					citizenFormInstanceDao.deleteCompleteForms(formType);
					for(CitizenFormInstance citizenFormInstance : citizenFormInstances)
					{
						// The stored form is deleted and the new one inserted, rather than
						// updated, so no field of the old row is carried over.
						CitizenFormInstance existingForm = citizenFormInstanceDao.readAtMostOneBySORID(citizenFormInstance.getSORCaseFormInstanceID());
						if(existingForm != null)
						{
							citizenFormInstanceDao.delete(existingForm);
						}
						citizenFormInstanceDao.insert(citizenFormInstance);
					}
				}
			});
		}
	}

	/**
	 * Trims the current user's saved forms of the given type down to those the caller still lists.
	 * A form is kept if it has no SOR ID, has local changes, or has an ID in formInstanceIDs. For
	 * example, with saved forms A, B and one without an ID, and formInstanceIDs [A], only B is
	 * deleted, and only if it has no local changes.
	 */
	public void cleanupForms(List<String> formInstanceIDs, String type)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				String userID = sharedPreferences.getCurrentAuthName();
				CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
				List<CitizenFormInstance> savedForms = citizenFormInstanceDao.listAllForUser(userID, type);
				for(CitizenFormInstance form : savedForms)
				{
					String formInstanceID = form.getSORCaseFormInstanceID();
					// A form without an SOR ID cannot match any entry of formInstanceIDs, so it is
					// kept rather than treated as missing from the list.
					if(StringUtil.isNullOrEmpty(formInstanceID)) continue;
					if(form.hasLocalChanges()) continue;
					if(formInstanceIDs.contains(formInstanceID)) continue;
					citizenFormInstanceDao.delete(form);
				}
			}
		});
	}

	/**
	 * Replaces all submitted forms of the type in one transaction. Rows of that type are deleted
	 * first, so an empty list leaves none. It takes no success flag and sends no broadcast.
	 */
	void saveSubmittedForms(List<SubmittedForm> submittedForms, String type)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				SubmittedFormDao submittedFormDao = SubmittedFormDao.getInstance();
				submittedFormDao.deleteForType(type);
				for(SubmittedForm submittedForm : submittedForms)
				{
					submittedFormDao.insert(submittedForm);
				}
			}
		});
	}

	/**
	 * Upserts one form by submitted ID: any stored form with that ID is deleted before the new one
	 * is inserted, inside a single transaction.
	 */
	public void saveSubmittedForm(SubmittedForm submittedForm)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				SubmittedFormDao submittedFormDao = SubmittedFormDao.getInstance();
				SubmittedForm existingForm = submittedFormDao.readAtMostOneBySORID(submittedForm.getSubmittedID());
				if(existingForm != null)
				{
					submittedFormDao.delete(existingForm);
				}
				submittedFormDao.insert(submittedForm);
			}
		});
	}

	/**
	 * Returns null when the DAO has no instance or when no stored form has the ID.
	 */
	public SubmittedForm readSubmittedForm(String submittedID)
	{
		return Transaction.get(new Transaction.Getter<SubmittedForm>()
		{
			@Override public SubmittedForm get() throws Exception
			{
				SubmittedFormDao submittedFormDao = SubmittedFormDao.getInstance();
				if(submittedFormDao == null) return null;
				return submittedFormDao.readAtMostOneBySORID(submittedID);
			}
		});
	}

	/**
	 * Returns the in-progress and submitted forms of the given type, newest first
	 */
	public List<FormInstanceListRow> listForms(String type)
	{
		// Merges the current user's in-progress forms and the submitted forms of the type into one
		// list. updateStatus is called on each row before it is added, so every call refreshes the
		// rows' status.
		return Transaction.get(new Transaction.Getter<List<FormInstanceListRow>>()
		{
			@Override public List<FormInstanceListRow> get() throws Exception
			{
				String userID = sharedPreferences.getCurrentAuthName();
				CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
				List<CitizenFormInstance> forms = citizenFormInstanceDao.listAllForUser(userID, type);
				List<FormInstanceListRow> results = new ArrayList<>();

				for(CitizenFormInstance row : forms)
				{
					row.updateStatus();
					results.add(row);
				}
				List<SubmittedForm> submittedForms = SubmittedFormDao.getInstance().listAllForType(type);
				for(SubmittedForm row : submittedForms)
				{
					row.updateStatus();
					results.add(row);
				}
				// The dates are taken with the rows swapped, so later dates sort first and rows
				// with no order date go to the front. For example, rows dated day 1, day 5 and
				// none come out as none, day 5, day 1.
				Collections.sort(results, (row1, row2) ->
				{
					Date date1 = row2.getOrderDate();
					Date date2 = row1.getOrderDate();
					if(date2 == null && date1 == null) return 0;
					if(date1 == null) return 1;
					if(date2 == null) return -1;
					return date1.compareTo(date2);
				});
				return results;
			}
		});
	}

	/**
	 * Upserts each program, keyed by program ID plus related type, by deleting any match before
	 * inserting, all in one transaction. Stored programs missing from the list are kept.
	 */
	public void savePrograms(List<Program> programs)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				ProgramDao programDao = ProgramDao.getInstance();
				for(Program program : programs)
				{
					Program existingProgram = programDao.readAtMostOneByProgramID(program.getProgramID(), program.getRelatedType());
					if(existingProgram != null)
					{
						programDao.delete(existingProgram);
					}
					programDao.insert(program);
				}
			}
		});
	}

	/**
	 * Always builds a new ProgramData from whatever the DAO returns for the program ID and related
	 * type.
	 */
	public ProgramData getProgram(String programID, String relatedType)
	{
		return Transaction.get(new Transaction.Getter<ProgramData>()
		{
			@Override public ProgramData get() throws Exception
			{
				Program program = ProgramDao.getInstance().readAtMostOneByProgramID(programID, relatedType);
				ProgramData programData = new ProgramData();
				programData.setDetailsFromDBObject(program);
				return programData;
			}
		});
	}

	/**
	 * Reads the rows inside a transaction, then converts each one to a ProgramData outside it,
	 * keeping the DAO's order.
	 */
	public List<ProgramData> listPrograms(String relatedID, String relatedType)
	{
		List<Program> programs = Transaction.get(new Transaction.Getter<List<Program>>()
		{
			@Override public List<Program> get() throws Exception
			{
				return ProgramDao.getInstance().listByRelatedID(relatedID, relatedType);
			}
		});
		List<ProgramData> programDataList = new ArrayList<>();
		for(Program program : programs)
		{
			ProgramData programData = new ProgramData();
			programData.setDetailsFromDBObject(program);
			programDataList.add(programData);
		}
		return programDataList;
	}

	/**
	 * Looks up the in-progress form by SOR ID inside a transaction; returns whatever the DAO read
	 * returns.
	 */
	public CitizenFormInstance readInProgressForm(String formInstanceID)
	{
		return Transaction.get(new Transaction.Getter<CitizenFormInstance>()
		{
			@Override public CitizenFormInstance get() throws Exception
			{
				CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
				return citizenFormInstanceDao.readAtMostOneBySORID(formInstanceID);
			}
		});
	}

	/**
	 * Writes the given instance through the DAO's update in its own transaction, with no upsert.
	 */
	public void updateInProgressForm(final CitizenFormInstance citizenFormInstance)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
				citizenFormInstanceDao.update(citizenFormInstance);
			}
		});
	}

	/**
	 * loadCases and loadClientCases share the isCasesLoaded flag and the CaseLoaded action, so
	 * when no reload is forced, a cached result from either one answers the other.
	 */
	public void loadCases(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isCasesLoaded() && !forceLoad)
		{
			sendBroadcast("CaseLoaded", true);
		}
		else
		{
			new CaseLoader(applicationContext, progressBar).loadCases();
		}
	}

	public void loadClientCases(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isCasesLoaded() && !forceLoad)
		{
			sendBroadcast("CaseLoaded", true);
		}
		else
		{
			new CaseLoader(applicationContext, progressBar).loadClientCases();
		}
	}

	/**
	 * The check looks at the given object, not at storage; when its details are missing, the
	 * request is made by its case ID.
	 */
	public void loadCaseDetails(CaseData caseData, ProgressBar progressBar)
	{
		if(caseData.isDetailsLoaded())
		{
			sendBroadcast("CaseDetailsLoaded", true);
		}
		else
		{
			loadCaseDetails(caseData.getCaseID(), progressBar);
		}
	}

	/**
	 * Always makes the request; there is no cached shortcut at this level.
	 */
	public void loadCaseDetails(String caseID, ProgressBar progressBar)
	{
		new CaseLoader(applicationContext, progressBar).loadCaseDetails(caseID);
	}

	/**
	 * Upserts one case by case ID in either store. In the database, the row is found through the
	 * caseID column, created when missing, and filled from the data. The broadcast is sent only
	 * when fromServer is true, and it carries errorResponse even when the request succeeded.
	 */
	public void saveCase(final CaseData caseData, boolean requestSuccessful, boolean fromServer, String errorResponse)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				// -1 means no match. For example, with stored IDs [A, B], an incoming B gives
				// index 1 and a replace, and an incoming C stays -1 and is appended.
				int index = -1;
				for(int i = 0; i < cases.size(); i++)
				{
					if(cases.get(i).getCaseID().equals(caseData.getCaseID()))
					{
						index = i;
						break;
					}
				}
				if(index == -1)
				{
					cases.add(caseData);
				}
				else
				{
					cases.set(index, caseData);
				}
			}
			else
			{
				Transaction.run(new Transaction.Work()
				{
					@Override public void work() throws Exception
					{
						CaseDao caseDao = CaseDao.getInstance();
						QueryBuilder<Case, Long> builder = caseDao.getORMLiteDao().queryBuilder();
						builder.where().eq("caseID", caseData.getCaseID());
						// A new Case is made only when the query finds no row. Otherwise the
						// existing row object is filled in and passed to update.
						Case caseDbObject = caseDao.readAtMostOneCheck(builder.query(),
								"caseID field should be unique");
						boolean isNew = caseDbObject == null;
						if(isNew)
						{
							caseDbObject = new Case();
						}
						caseData.assignDetailsToDBObject(caseDbObject);
						if(isNew) caseDao.insert(caseDbObject);
						else caseDao.update(caseDbObject);
					}
				});
			}
		}
		if(fromServer) sendBroadcast("CaseDetailsLoaded", requestSuccessful, errorResponse);
	}

	/**
	 * On success the whole set of cases is replaced in the current store and the flag is set. The
	 * broadcast is sent in either case.
	 */
	void saveCases(List<CaseData> caseDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				cases.clear();
				cases.addAll(caseDataList);
			}
			else
			{
				resetDatabaseItems(Case.class, CaseDao.getInstance(), caseDataList);
			}
			sharedPreferences.setCasesLoaded(true);
		}
		sendBroadcast("CaseLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of cases
	 */
	public List<CaseData> listCases()
	{
		// In memory this returns a live read-only view; the database branch rereads every row on
		// each call.
		if(isInMemoryStorage()) return Collections.unmodifiableList(cases);
		else
		{
			return Collections.unmodifiableList(listDatabaseItems(CaseData.class, CaseDao.getInstance().getORMLiteDao().queryBuilder()));
		}
	}

	/*
	Look up a single Case by caseID
	 */
	public CaseData readCase(final String caseID)
	{
		// In memory, caseID is the receiver of equals, so it must not be null. In the database,
		// the row is read by case ID, and a missing row gives null rather than an empty CaseData.
		if(isInMemoryStorage())
		{
			for(CaseData caseData : listCases())
			{
				if(caseID.equals(caseData.getCaseID()))
				{
					return caseData;
				}
			}
			return null;
		}
		Case caseDbModel = Transaction.get(new Transaction.Getter<Case>()
		{
			@Override public Case get() throws Exception
			{
				return CaseDao.getInstance().readAtMostOneByCaseID(caseID);
			}
		});
		if(caseDbModel == null) return null;
		CaseData caseData = new CaseData();
		caseData.setDetailsFromDBObject(caseDbModel);
		return caseData;
	}

	public void loadDashBoardItems(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isDashboardLoaded() && !forceLoad)
		{
			sendBroadcast("DashboardLoaded", true);
		}
		else
		{
			new DashboardLoader(applicationContext, progressBar).loadDashboard();
		}
	}

	/**
	 * Storage and the flag update are handed to DMExecutors.ioThread, so the method returns before
	 * anything is stored, and a listDashboardItems call made right after may still see the old
	 * items. The broadcast is queued on the main looper only after storing is done.
	 */
	void saveDashboardItems(List<DashboardData> dashboardDataList, boolean requestSuccessful)
	{
		DMExecutors.ioThread(() ->
		{
			if(requestSuccessful)
			{
				if(isInMemoryStorage())
				{
					dashboardItems.clear();
					dashboardItems.addAll(dashboardDataList);
				}
				else
				{
					resetDatabaseItems(Dashboard.class, DashboardDao.getInstance(), dashboardDataList);
				}
				sharedPreferences.setDashboardLoaded(true);
			}

			new Handler(Looper.getMainLooper()).post(() -> sendBroadcast("DashboardLoaded", requestSuccessful));
		});
	}

	/**
	 * Returns the list of DashboardData
	 */
	public List<DashboardData> listDashboardItems()
	{
		// The two storage modes give different results. In memory, every stored item is returned
		// as it is. The database path rebuilds each row as its registered class, filters by tags
		// and by shouldShowCard, and reads the account-connected state once for all rows. The
		// caller always gets a new modifiable list.
		List<DashboardData> resultList = new ArrayList<>();
		if(isInMemoryStorage())
		{
			resultList.addAll(Collections.unmodifiableList(dashboardItems));
		}
		else
		{
			List<Dashboard> dbDashboardItems = Transaction.get(new Transaction.Getter<List<Dashboard>>()
			{
				@Override public List<Dashboard> get() throws Exception
				{
					DashboardDao dao = DashboardDao.getInstance();
					// When there is no DAO instance, the result is an empty list instead of a
					// failure.
					return dao != null ? dao.readAll() : new ArrayList<>();
				}
			});

			List<DashboardData> itemList = new ArrayList<>();
			Map<String, Class<? extends DashboardData>> dashboardDataClasses = getDashboardDataClasses();
			boolean isConnected = ConnectAccountData.isAccountConnected();
			List<String> userTags = sharedPreferences.getUserTags();
			for(Dashboard item : dbDashboardItems)
			{
				try
				{
					// Rows whose type has no registered class are skipped without any error.
					Class<? extends DashboardData> dashboardDataClass = dashboardDataClasses.get(item.getType());
					if(dashboardDataClass != null)
					{
						// Needs a public no-argument constructor. Any exception inside this try,
						// from reflection or from the item's own methods, is rethrown unchecked
						// and ends the whole listing.
						DashboardData dashboardData = dashboardDataClass.getConstructor().newInstance();
						dashboardData.setDetailsFromDBObject(item);
						String[] dashboardTags = dashboardData.getTags();
						// Tagged cards are only shown to users having at least one of the tags
						if(dashboardTags != null && dashboardTags.length != 0)
						{
							// For example, a card tagged [A, B] is kept for a user tagged [B] and
							// skipped for a user tagged [C]. A card with no tags skips this check
							// entirely.
							boolean containsTag = false;
							for(String dashboardTag : dashboardTags)
							{
								if(userTags.contains(dashboardTag))
								{
									containsTag = true;
									break;
								}
							}
							if(!containsTag) continue;
						}
						// Only cards that passed the tag check get here, and all of them are given
						// the connected state read before the loop.
						if(dashboardData.shouldShowCard(isConnected))
						{
							itemList.add(dashboardData);
						}
					}
				}
				catch(Exception e)
				{
					throw new RuntimeException(e);
				}
			}
			resultList.addAll(Collections.unmodifiableList(itemList));
		}
		return resultList;
	}

	Map<String, Class<? extends DashboardData>> getDashboardDataClasses()
	{
		return dashboardDataClasses;
	}

	/**
	 * Turns each visible dashboard item into a DashboardRow by asking it, with the application
	 * context, for its texts, icon, line limit and actions. The rows keep the order of
	 * listDashboardItems.
	 */
	public List<DashboardRow> listDashboardRows()
	{
		List<DashboardData> dashboardDataList = listDashboardItems();
		List<DashboardRow> dashboardRowList = new ArrayList<>();
		for(DashboardData data : dashboardDataList)
		{
			Context context = getApplicationContext();
			dashboardRowList.add(new DashboardRow(data.getDashboardID(), data.getPrimaryText(context), data.getSecondaryText(context),
					data.getSecondaryText(context), data.getDescriptionText(context), data.getFooterText(context),
					data.getIcon(context), data.getDescriptionMaxLines(), data.listActions(context)));
		}
		return dashboardRowList;
	}

	/**
	 * When the dashboard is cached and any visible item is a RequiredDocumentsDashboardData, the
	 * loaded flag is cleared, so the next loadDashBoardItems call makes a request instead of
	 * answering from cache. Stored items are not removed.
	 */
	public void resetDashboardIfRequired()
	{
		if(sharedPreferences.isDashboardLoaded())
		{
			for(DashboardData d : listDashboardItems())
			{
				if(d instanceof RequiredDocumentsDashboardData)
				{
					sharedPreferences.setDashboardLoaded(false);
					break;
				}
			}
		}
	}

	/**
	 * The read-marking runs with false before the cached check, so every loadMessages call resets
	 * the MESSAGES dashboard count, even when no request follows.
	 */
	public void loadMessages(boolean forceLoad, ProgressBar progressBar)
	{
		markAllMessagesAsRead(false);
		if(sharedPreferences.isMessagesLoaded() && !forceLoad)
		{
			sendBroadcast("MessagesLoaded", true);
		}
		else
		{
			new MessagesLoader(applicationContext, progressBar).loadMessages();
		}
	}

	/**
	 * The argument matters only in database mode, where true also runs the DAO's markAllAsRead. In
	 * memory, every held message is set as not new whatever is passed. In both modes, MESSAGES
	 * dashboard items have their count cleared.
	 */
	public void markAllMessagesAsRead(boolean markServer)
	{
		if(isInMemoryStorage())
		{
			for(MessageData messageData : messages)
			{
				messageData.setNew(false);
			}
			for(DashboardData item : dashboardItems)
			{
				String type = item.getType();
				if(type != null && type.equals("MESSAGES"))
				{
					item.clearCount();
				}
			}
		}
		else
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					MessageDao messageDao = MessageDao.getInstance();
					// When no message DAO exists, this returns without touching the dashboard
					// count.
					if(messageDao == null) return;
					if(markServer)
					{
						messageDao.markAllAsRead();
					}
					DashboardDao dashboardDao = DashboardDao.getInstance();
					dashboardDao.clearCountForType("MESSAGES");
				}
			});
		}
	}

	/**
	 * Incoming messages are added to what is stored rather than replacing it: in memory they go to
	 * the front of the list in their given order, and in the database each becomes a new row.
	 */
	void saveMessages(List<MessageData> messageDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{

			if(isInMemoryStorage())
			{
				messages.addAll(0, messageDataList);
			}
			else
			{
				try
				{
					addDatabaseItems(Message.class, MessageDao.getInstance(), messageDataList);
				}
				catch(SQLiteDiskIOException ex)
				{
					// A SQLCipher disk IO error is logged and reported as a failed load. The early
					// return keeps the loaded flag unset and avoids a second broadcast.
					LogUtil.error(getClass().getSimpleName(), ex);
					sendBroadcast("MessagesLoaded", false);
					return;
				}
			}
			sharedPreferences.setMessagesLoaded(true);
		}
		sendBroadcast("MessagesLoaded", requestSuccessful);
	}

	/**
	 * Updates a Message
	 */
	public void updateMessage(MessageData messageData) throws SQLException
	{
		if(isInMemoryStorage())
		{
			int index = messages.indexOf(messageData);
			if(index > -1)
			{
				messages.set(index, messageData);
			}
		}
		else
		{
			MessageDao messageDao = MessageDao.getInstance();
			QueryBuilder<Message, Long> builder = messageDao.getORMLiteDao().queryBuilder();
			builder.where().eq("messageID", messageData.getMessageID());
			Message databaseMessage = messageDao.readAtMostOneCheck(builder.query(),
					"messageID field should be unique");
			if(databaseMessage != null)
			{
				messageData.assignDetailsToDBObject(databaseMessage);
				MessageDao.getInstance().update(databaseMessage);
			}
		}
	}

	/**
	 * Returns the list of MessageData
	 */
	public List<MessageData> listMessages()
	{
		// The list is copied before it is wrapped, so unlike the other in-memory lists the caller
		// gets a snapshot. Database rows come newest sentDateTime first, while the in-memory list
		// has the newest batch first.
		if(isInMemoryStorage()) return Collections.unmodifiableList(new ArrayList<>(messages));
		QueryBuilder<Message, Long> qb = MessageDao.getInstance().getORMLiteDao().queryBuilder();
		qb.orderBy("sentDateTime", false);
		return Collections.unmodifiableList(listDatabaseItems(MessageData.class, qb));
	}

	public void loadDocuments(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isDocumentsLoaded() && !forceLoad)
		{
			sendBroadcast("DocumentsLoaded", true);
		}
		else
		{
			new DocumentLoader(applicationContext, progressBar).loadDocuments();
		}
	}

	/**
	 * Adds to what is stored, like saveMessages: in memory, new documents go to the front, and in
	 * the database each becomes a new row, with nothing deleted first.
	 */
	void saveDocuments(List<DocumentData> documentDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				documents.addAll(0, documentDataList);
			}
			else
			{
				addDatabaseItems(Document.class, DocumentDao.getInstance(), documentDataList);
			}
			sharedPreferences.setDocumentsLoaded(true);
		}
		sendBroadcast("DocumentsLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of DocumentData
	 */
	public List<DocumentData> listDocuments()
	{
		// The database path orders rows by createdDateTime, newest first, and calls updateAge on
		// each new object. The in-memory branch does neither and returns a live view.
		if(isInMemoryStorage())
		{
			return Collections.unmodifiableList(documents);
		}
		else
		{
			QueryBuilder<Document, Long> builder = DocumentDao.getInstance().getORMLiteDao().queryBuilder();
			builder.orderBy("createdDateTime", false);
			List<DocumentData> dataList = listDatabaseItems(DocumentData.class, builder);
			for(DocumentData d: dataList)
			{
				d.updateAge();
			}
			return Collections.unmodifiableList(dataList);
		}
	}

	/*
	Updates the corresponding document in the database
	 */
	public void updateDocument(final DocumentData documentData)
	{
		// In memory the document must already be in the list, matched by equals, because
		// ArrayList.set rejects the -1 that indexOf returns for a missing element. In the
		// database, the row is found by documentHeaderID through readExactlyOneCheck and updated
		// in one transaction.
		if(isInMemoryStorage())
		{
			int index = documents.indexOf(documentData);
			documents.set(index, documentData);
		}
		else
		{
			final DocumentDao documentDao = DocumentDao.getInstance();
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					QueryBuilder<Document, Long> builder = documentDao.getORMLiteDao().queryBuilder();
					builder.where().eq("documentHeaderID", documentData.getDocumentHeaderID());
					Document databaseDocument = documentDao.readExactlyOneCheck(builder.query(),
							"documentHeaderID field should be unique");
					documentData.assignDetailsToDBObject(databaseDocument);
					DocumentDao.getInstance().update(databaseDocument);
				}
			});
		}
	}

	public void loadNotices(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isNoticesLoaded() && !forceLoad)
		{
			sendBroadcast("NoticesLoaded", true);
		}
		else
		{
			new NoticeLoader(applicationContext, progressBar).loadNotices();
		}
	}

	/**
	 * In memory, notices are put at the front of the list. In the database, a notice is inserted
	 * only if no row already has its document header ID, and stored rows are never changed or
	 * removed here. For example, with IDs 1 and 2 stored, incoming 2 and 3 inserts only 3.
	 */
	void saveNotices(List<NoticeData> noticeDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				notices.addAll(0, noticeDataList);
			}
			else
			{
				final NoticeDao noticeDao = NoticeDao.getInstance();
				Transaction.run(new Transaction.Work()
				{
					@Override public void work() throws Exception
					{
						for(NoticeData noticeData : noticeDataList)
						{
							Notice existingNotice = noticeDao.readAtMostOneByNoticeID(noticeData.getDocumentHeaderID());
							if(existingNotice == null)
							{
								Notice newNotice = new Notice();
								noticeData.assignDetailsToDBObject(newNotice);
								noticeDao.insert(newNotice);
							}
						}
					}
				});
			}
			sharedPreferences.setNoticesLoaded(true);
		}
		sendBroadcast("NoticesLoaded", requestSuccessful);
	}

	/**
	 * Get a list of notices
	 */
	public List<NoticeData> listNotices()
	{
		// Same pattern as listDocuments: a live view in memory; in the database, new objects
		// newest createdDateTime first, each with its age refreshed.
		if(isInMemoryStorage())
		{
			return Collections.unmodifiableList(notices);
		}
		else
		{
			QueryBuilder<Notice, Long> builder = NoticeDao.getInstance().getORMLiteDao().queryBuilder();
			builder.orderBy("createdDateTime", false);
			List<NoticeData> dataList = listDatabaseItems(NoticeData.class, builder);
			for(NoticeData d : dataList)
			{
				d.updateAge();
			}
			return Collections.unmodifiableList(dataList);
		}
	}

	/*
	Updates the corresponding notice in the database
	 */
	public void updateNotice(final NoticeData noticeData)
	{
		// Same rules as updateDocument, except that the row is matched on the eNoticeID column
		// using the notice's document header ID.
		if(isInMemoryStorage())
		{
			int index = notices.indexOf(noticeData);
			notices.set(index, noticeData);
		}
		else
		{
			final NoticeDao noticeDao = NoticeDao.getInstance();
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					QueryBuilder<Notice, Long> builder = noticeDao.getORMLiteDao().queryBuilder();
					builder.where().eq("eNoticeID", noticeData.getDocumentHeaderID());
					Notice databaseNotice = noticeDao.readExactlyOneCheck(builder.query(),
							"eNoticeID field should be unique");
					noticeData.assignDetailsToDBObject(databaseNotice);
					NoticeDao.getInstance().update(databaseNotice);
				}
			});
		}
	}

	/**
	 * Lowers the unread counter only when the notice was unread, so repeated calls decrement it
	 * once. In memory, the match is on getFileID and stops at the first hit. In the database, the
	 * match is on the eNoticeID column, and the row is updated even if it was already read. When
	 * nothing matches, nothing changes.
	 */
	public void markNoticeAsRead(final String noticeId)
	{
		if(isInMemoryStorage())
		{
			for(NoticeData data : notices)
			{
				if(data.getFileID().equals(noticeId))
				{
					if(!data.isFileRead())
					{
						data.setFileRead(true);
						decreaseUnreadNoticeCount();
					}
					return;
				}
			}
		}
		else
		{
			final NoticeDao noticeDao = NoticeDao.getInstance();
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					QueryBuilder<Notice, Long> builder = noticeDao.getORMLiteDao().queryBuilder();
					builder.where().eq("eNoticeID", noticeId);
					Notice notice = noticeDao.readAtMostOneCheck(builder.query(),
							"eNoticeID field should be unique");
					if(notice != null)
					{
						if(!notice.isFileRead())
						{
							notice.setFileAsRead(true);
							decreaseUnreadNoticeCount();
						}
						NoticeDao.getInstance().update(notice);
					}
				}
			});
		}
	}

	/**
	 * Uses a new preferences instance rather than the field. The count never goes below zero: 3
	 * becomes 2 and a refreshNavDrawer intent is sent right away, not posted through sendBroadcast
	 * and with no extras. At 0, nothing is written or sent.
	 */
	private void decreaseUnreadNoticeCount()
	{
		CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(applicationContext);
		int unreadCount = sharedPreferences.getUnreadNoticesCount();
		if(unreadCount > 0)
		{
			sharedPreferences.setUnreadNoticesCount(--unreadCount);
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("refreshNavDrawer"));
		}
	}

	public void loadProfile(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isProfileLoaded() && !forceLoad)
		{
			sendBroadcast("ProfileLoaded", true);
		}
		else
		{
			new ProfileLoader(applicationContext, progressBar).loadProfile();
		}
	}

	/**
	 * Before storing, each profile gets a form type ID. When it has an update script, the script
	 * is saved through FormLoader and the internal ID of the resulting form type is used. With no
	 * script, or when saving returns null, the ID is -1. The profiles then replace the stored set.
	 */
	void saveProfile(List<ProfileData> profileDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			final FormTypeDao formTypeDao = FormTypeDao.getInstance();
			final FormTypeVersionDao formTypeVersionDao = FormTypeVersionDao.getInstance();
			for(final ProfileData data: profileDataList)
			{
				final String updateScript = data.getUpdateScript();
				if(StringUtil.isNotNullOrEmpty(updateScript))
				{
					// The script's form is named profile_ plus the item ID; for example, item 12
					// is saved as profile_12.
					final FormType formType = Transaction.get(new Transaction.Getter<FormType>()
					{
						@Override public FormType get() throws Exception
						{
							return FormLoader.saveFormScript(formTypeDao, formTypeVersionDao, "profile_" +
									data.getProfileItemID(), SelfServiceFileCacheUtil.getInstance(),
									data.getTitle(), updateScript, new ArrayList<>());
						}
					});
					if(formType == null)
					{
						data.setFormTypeID(-1L);
					}
					else
					{
						data.setFormTypeID(formType.getInternalFormTypeID());
					}
				}
				else
				{
					data.setFormTypeID(-1L);
				}
			}
			if(isInMemoryStorage())
			{
				profiles.clear();
				profiles.addAll(profileDataList);
			}
			else
			{
				resetDatabaseItems(Profile.class, ProfileDao.getInstance(), profileDataList);
			}
			sharedPreferences.setProfileLoaded(true);
		}
		sendBroadcast("ProfileLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of ProfileData
	 */
	public List<ProfileData> listProfile()
	{
		if(isInMemoryStorage()) return Collections.unmodifiableList(profiles);
		return Collections.unmodifiableList(listDatabaseItems(ProfileData.class, ProfileDao.getInstance().getORMLiteDao().queryBuilder()));
	}

	/**
	 * Hands the edit straight to a new ProfileLoader; nothing is stored or broadcast here.
	 */
	public void updateProfile(ProfileData profileData, JSONObject properties, String effectiveDate, ProgressBar progressBar)
	{
		new ProfileLoader(applicationContext, progressBar).updateProfileItem(profileData, properties, effectiveDate);
	}

	public void loadHelpTopics(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isHelpTopicsLoaded() && !forceLoad)
		{
			// The action is helpLoaded, the same string that saveHelpTopics broadcasts, and
			// receivers must match its case exactly.
			sendBroadcast("helpLoaded", true);
		}
		else
		{
			new HelpLoader(applicationContext, progressBar).loadHelpTopics();
		}
	}

	/**
	 * In memory, the topics are replaced. In the database, new rows are added without deleting the
	 * existing ones first.
	 */
	void saveHelpTopics(List<HelpTopicData> helpTopicDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				helpTopics.clear();
				helpTopics.addAll(helpTopicDataList);
			}
			else
			{
				addDatabaseItems(HelpTopic.class, HelpTopicDao.getInstance(), helpTopicDataList);
			}
			sharedPreferences.setHelpTopicsLoaded(true);
		}
		sendBroadcast("helpLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of Help Topic data
	 */
	public List<HelpTopicData> listHelpTopics()
	{
		// Topics are sorted with ComparatorUtil.compare's arguments swapped, which reverses its
		// order by getOrder. The in-memory sort reorders the stored list itself. The database path
		// sorts a new list, and gives an empty list when there is no DAO.
		if(isInMemoryStorage())
		{
			Collections.sort(helpTopics, (t1, t2) -> ComparatorUtil.compare(t2.getOrder(), t1.getOrder()));
			return Collections.unmodifiableList(helpTopics);
		}
		else
		{
			HelpTopicDao helpTopicDao = HelpTopicDao.getInstance();
			if(helpTopicDao == null) return new ArrayList<>();
			List<HelpTopicData> result = listDatabaseItems(HelpTopicData.class,
					helpTopicDao.getORMLiteDao().queryBuilder());
			Collections.sort(result, (t1, t2) -> ComparatorUtil.compare(t2.getOrder(), t1.getOrder()));
			return Collections.unmodifiableList(result);
		}
	}

	/**
	 * Returns the top questions from all topics
	 */
	public List<HelpQuestion> listTopQuestions()
	{
		// Collects the questions flagged as top questions, in topic order and then in each topic's
		// question order.
		List<HelpTopicData> topics = listHelpTopics();
		List<HelpQuestion> topQuestions = new ArrayList<>();
		for(HelpTopicData topic: topics)
		{
			List<HelpQuestion> questions = topic.getHelpQuestions();
			for(HelpQuestion question: questions)
			{
				if(question.isTopQuestionInd()) topQuestions.add(question);
			}
		}
		return topQuestions;
	}

	/**
	 * Returns the list of questions for a topic
	 * @param topic Name of the topic in which questions need to be found
	 */
	public List<HelpQuestion> listQuestionsForTopic(String topic)
	{
		// Returns the question list of the first topic whose name equals topic exactly, or a new
		// empty list when none does. Topic names must not be null, since getName is the receiver
		// of equals.
		List<HelpTopicData> helpTopics = listHelpTopics();
		for(HelpTopicData helpTopic: helpTopics)
		{
			if(helpTopic.getName().equals(topic)) return helpTopic.getHelpQuestions();
		}
		return new ArrayList<>();
	}

	/**
	 * There is no force flag: once the config is marked loaded, this method never requests it
	 * again.
	 */
	public void loadUploadConfig(ProgressBar progressBar)
	{
		if(sharedPreferences.isUploadConfigLoaded())
		{
			sendBroadcast("uploadConfigLoaded", true);
		}
		else
		{
			new UploadLoader(applicationContext, progressBar).loadUploadConfiguration();
		}
	}

	public void loadUploads(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isUploadHistoryLoaded() && !forceLoad)
		{
			sendBroadcast("UploadsLoaded", true);
		}
		else
		{
			UploadLoader uploadLoader = new UploadLoader(applicationContext, progressBar);
			uploadLoader.loadUploads();
		}
	}

	/**
	 * Always reads the database, whatever the storage mode. An empty or unknown ID gives null.
	 */
	public UploadData readUploadByDocumentID(final String uploadedDocumentID)
	{
		if(StringUtil.isNullOrEmpty(uploadedDocumentID)) return null;
		return Transaction.get(new Transaction.Getter<UploadData>()
		{
			@Override public UploadData get() throws Exception
			{
				UploadDao uploadsDao = UploadDao.getInstance();
				Upload upload = uploadsDao.readByDocumentID(uploadedDocumentID);
				if(upload == null) return null;
				UploadData uploadData = new UploadData();
				uploadData.setDetailsFromDBObject(upload);
				return uploadData;
			}
		});
	}

	/**
	 * On success the whole set of uploads is replaced in the current store and the history flag is
	 * set; the broadcast is sent either way.
	 */
	void saveUploads(List<UploadData> uploadHistoryDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				uploads.clear();
				uploads.addAll(uploadHistoryDataList);
			}
			else
			{
				resetDatabaseItems(Upload.class, UploadDao.getInstance(), uploadHistoryDataList);
			}
			sharedPreferences.setUploadHistoryLoaded(true);
		}
		sendBroadcast("UploadsLoaded", requestSuccessful);
	}

	/**
	 * Appends one upload in memory or inserts one row in the database. No flag is set and no
	 * broadcast is sent.
	 */
	public void saveUpload(final UploadData uploadData)
	{
		if(isInMemoryStorage())
		{
			this.uploads.add(uploadData);
		}
		else
		{
			addDatabaseItems(Upload.class, UploadDao.getInstance(), Collections.singletonList(uploadData));
		}
	}

	/**
	 * Returns the list of Upload data
	 */
	public List<UploadData> listUploads()
	{
		// The swapped arguments put the newest upload first. Every upload needs a non-null time,
		// because compareTo is called on it directly.
		Comparator<UploadData> comparator = (t1, t2) ->
		{
			Date date1 = t2.getUploadDataTime();
			Date date2 = t1.getUploadDataTime();
			return date1.compareTo(date2);
		};
		if(isInMemoryStorage())
		{
			// The in-memory sort reorders the stored list itself before a view of it is returned.
			Collections.sort(uploads, comparator);
			return Collections.unmodifiableList(uploads);
		}
		else
		{
			List<UploadData> result = listDatabaseItems(UploadData.class,
					UploadDao.getInstance().getORMLiteDao().queryBuilder());
			Collections.sort(result, comparator);
			for(UploadData u : result)
			{
				u.updateAge();
			}
			return Collections.unmodifiableList(result);
		}
	}

	/*
	Updates the corresponding upload in the database
	 */
	public void updateUpload(final UploadData uploadData)
	{
		// In memory the upload must already be present, as with updateDocument. In the database,
		// the row is matched on internalUploadID and updated only if it is found.
		if(isInMemoryStorage())
		{
			int index = uploads.indexOf(uploadData);
			uploads.set(index, uploadData);
		}
		else
		{
			final UploadDao uploadHistoryDao = UploadDao.getInstance();
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					QueryBuilder<Upload, Long> builder = uploadHistoryDao.getORMLiteDao().queryBuilder();
					builder.where().eq("internalUploadID", uploadData.getInternalID());
					Upload databaseUpload = uploadHistoryDao.readAtMostOneCheck(builder.query(),
							"There should only be one Upload with the ID " + uploadData.getInternalID());
					if(databaseUpload != null)
					{
						uploadData.assignDetailsToDBObject(databaseUpload);
						uploadHistoryDao.update(databaseUpload);
					}
				}
			});
		}
	}

	public void loadAppointments(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isAppointmentsLoaded() && !forceLoad)
		{
			sendBroadcast("appointmentsLoaded", true);
		}
		else
		{
			new AppointmentsLoader(applicationContext, progressBar).loadAppointments();
		}
	}

	/**
	 * On success the appointments replace the stored set and the flag is set. Note that the
	 * action, appointmentsLoaded, starts in lower case.
	 */
	void saveAppointments(List<AppointmentData> appointmentDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				appointments.clear();
				appointments.addAll(appointmentDataList);
			}
			else
			{
				resetDatabaseItems(Appointment.class, AppointmentDao.getInstance(), appointmentDataList);
			}
			sharedPreferences.setAppointmentsLoaded(true);
		}
		sendBroadcast("appointmentsLoaded", requestSuccessful);
	}

	/**
	 * Returns the list of appointment data
	 */
	public List<AppointmentData> listAppointments()
	{
		if(isInMemoryStorage()) return Collections.unmodifiableList(appointments);
		return Collections.unmodifiableList(listDatabaseItems(AppointmentData.class, AppointmentDao.getInstance().getORMLiteDao().queryBuilder()));
	}

	public void loadPayments(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isPaymentsLoaded() && !forceLoad)
		{
			sendBroadcast("PaymentsLoaded", true);
		}
		else
		{
			new PaymentsLoader(applicationContext, progressBar).loadPayments();
		}
	}

	/**
	 * Upserts each payment rather than replacing the stored set. In memory, a payment already
	 * present by equals is skipped, so the first copy is kept. In the database, each payment gets
	 * its own transaction: a new Payment is filled from the data and given showInUserPayments,
	 * then inserted, or written over the row that matches both payment ID and case ID.
	 */
	public void savePayments(final List<PaymentData> paymentDataList, boolean requestSuccessful, final boolean showInUserPayments)
	{
		if(requestSuccessful)
		{
			for(final PaymentData paymentData : paymentDataList)
			{
				final String paymentID = paymentData.getPaymentID();
				if(isInMemoryStorage())
				{
					if(!payments.contains(paymentData)) payments.add(paymentData);
				}
				else
				{
					Transaction.run(new Transaction.Work()
					{
						@Override public void work() throws Exception
						{
							PaymentDao paymentDao = PaymentDao.getInstance();
							// Without a paymentID there is no stored payment to update
							Payment existingPayment = StringUtil.isNullOrEmpty(paymentID) ?
									null : paymentDao.readAtMostOneByPaymentID(paymentID, paymentData.getCaseID());
							Payment payment = new Payment();
							paymentData.assignDetailsToDBObject(payment);
							payment.setShowInUserPayments(showInUserPayments);
							if(existingPayment == null)
							{
								paymentDao.insert(payment);
							}
							else
							{
								// Copying the stored internal ID makes update write over that row
								// instead of adding another one.
								payment.setInternalPaymentID(existingPayment.getInternalPaymentID());
								paymentDao.update(payment);
							}
						}
					});
				}
			}
			sharedPreferences.setPaymentsLoaded(true);
		}
		sendBroadcast("PaymentsLoaded", requestSuccessful);
	}

	/**
	 * @return A list of all stored payments shown in the user's payments
	 */
	public List<PaymentData> listAllPayments()
	{
		// In memory, every held payment is returned. The database path returns only rows saved
		// with showInUserPayments true, newest paymentDate first. The builder is set up in one
		// transaction and run by listDatabaseItems in another.
		if(isInMemoryStorage()) return Collections.unmodifiableList(payments);
		final PaymentDao paymentDao = PaymentDao.getInstance();
		return Collections.unmodifiableList(listDatabaseItems(PaymentData.class, Transaction.get(new Transaction.Getter<QueryBuilder<Payment, Long>>()
		{
			@Override public QueryBuilder<Payment, Long> get() throws Exception
			{
				QueryBuilder<Payment, Long> builder = paymentDao.getORMLiteDao().queryBuilder();
				builder.orderBy("paymentDate", false);
				builder.where().eq("showInUserPayments", true);
				return builder;
			}
		})));
	}

	/**
	 * @return A list of payments that have been stored, upcoming payments first
	 */
	public List<PaymentData> listPayments()
	{
		// Upcoming payments come first. In memory, they are sorted by paymentDate ascending, and
		// each must have a non-null date; the rest follow in list order. For example, upcoming
		// payments on day 9 and day 3 plus one past payment give day 3, day 9, then the past one.
		// In the database, both groups are ordered by the order column instead.
		if(isInMemoryStorage())
		{
			List<PaymentData> orderedPaymentDataList = new ArrayList<>();
			List<PaymentData> nonUpcomingPayments = new ArrayList<>();
			for(PaymentData paymentData : payments)
			{
				if(paymentData.isUpcomingPaymentInd())
				{
					orderedPaymentDataList.add(paymentData);
				}
				else
				{
					nonUpcomingPayments.add(paymentData);
				}
			}
			Collections.sort(orderedPaymentDataList, (payment1, payment2) ->
					payment1.getPaymentDate().compareTo(payment2.getPaymentDate()));
			orderedPaymentDataList.addAll(nonUpcomingPayments);
			return Collections.unmodifiableList(orderedPaymentDataList);
		}
		final PaymentDao paymentDao = PaymentDao.getInstance();
		QueryBuilder<Payment, Long> upcomingPaymentsBuilder =
				Transaction.get(new Transaction.Getter<QueryBuilder<Payment, Long>>()
				{
					@Override public QueryBuilder<Payment, Long> get() throws Exception
					{
						QueryBuilder<Payment, Long> builder = paymentDao.getORMLiteDao().queryBuilder();
						builder.orderBy("order", true);
						builder.where().eq("upcomingPayment", true);
						return builder;
					}
				});
		QueryBuilder<Payment, Long> nonUpcomingPaymentsBuilder =
				Transaction.get(new Transaction.Getter<QueryBuilder<Payment, Long>>()
				{
					@Override public QueryBuilder<Payment, Long> get() throws Exception
					{
						QueryBuilder<Payment, Long> builder = paymentDao.getORMLiteDao().queryBuilder();
						builder.orderBy("order", true);
						builder.where().eq("upcomingPayment", false);
						return builder;
					}
				});
		List<PaymentData> upcomingPayments =
				listDatabaseItems(PaymentData.class, upcomingPaymentsBuilder);
		List<PaymentData> nonUpcomingPayments =
				listDatabaseItems(PaymentData.class, nonUpcomingPaymentsBuilder);
		// listDatabaseItems returns a new list owned by this call, so the non-upcoming rows can be
		// appended to it directly.
		upcomingPayments.addAll(nonUpcomingPayments);
		return Collections.unmodifiableList(upcomingPayments);
	}

	/**
	 * In memory, only paymentID is compared, and paymentID must not be null. In the database, both
	 * IDs are used, and the result is always a new PaymentData built from what the read returns.
	 */
	public PaymentData readPayment(final String paymentID, final String caseID)
	{
		if(isInMemoryStorage())
		{
			for(PaymentData payment : listAllPayments())
			{
				if(paymentID.equals(payment.getPaymentID())) return payment;
			}
			return null;
		}
		Payment payment = Transaction.get(new Transaction.Getter<Payment>()
		{
			@Override public Payment get() throws Exception
			{
				return PaymentDao.getInstance().readAtMostOneByPaymentID(paymentID, caseID);
			}
		});
		PaymentData paymentData = new PaymentData();
		paymentData.setDetailsFromDBObject(payment);
		return paymentData;
	}

	/**
	 * Merges types into the in-memory list using equals. A type already present replaces the
	 * stored one at the same position, and its cases become the old cases followed by any new ones
	 * not already there: old [A, B] and new [B, C] give [A, B, C]. A new type is appended after
	 * getting its internal ID from the payment type DAO, whose SQLException goes to the caller.
	 */
	public void addPayableTypes(List<PayableType> types) throws SQLException
	{
		PaymentTypeDao paymentTypeDao = PaymentTypeDao.getInstance();
		for(PayableType newType : types)
		{
			if(payableTypes.contains(newType))
			{
				int index = payableTypes.indexOf(newType);
				PayableType previousType = payableTypes.get(index);
				PayableCase[] previousCases = previousType.getCases();
				PayableCase[] newCases = newType.getCases();
				List<PayableCase> allCases = new ArrayList<>();
				for(PayableCase c : previousCases)
				{
					if(!allCases.contains(c)) allCases.add(c);
				}
				for(PayableCase c : newCases)
				{
					if(!allCases.contains(c)) allCases.add(c);
				}
				newType.setPayableCases(allCases.toArray(new PayableCase[0]));
				payableTypes.set(index, newType);
			}
			else
			{
				newType.setPaymentTypeInternalID(paymentTypeDao.read(newType.getPaymentTypeID()).getInternalID());
				this.payableTypes.add(newType);
			}
		}
	}

	/**
	 * A live read-only view of the merged types.
	 */
	public List<PayableType> listPayableTypes()
	{
		return Collections.unmodifiableList(payableTypes);
	}

	/**
	 * Unlike most load methods, this one takes no progress bar and passes none to its loader.
	 */
	public void loadOffices(boolean forceLoad)
	{
		if(sharedPreferences.isOfficesLoaded() && !forceLoad)
		{
			sendBroadcast("OfficesLoaded", true);
		}
		else
		{
			new OfficeLoader(getApplicationContext()).loadOffices();
		}
	}

	/**
	 * On success the offices replace the stored set and the flag is set; the broadcast is sent
	 * either way.
	 */
	public void saveOffices(List<OfficeData> officeDataList, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				offices.clear();
				offices.addAll(officeDataList);
			}
			else
			{
				resetDatabaseItems(Office.class, OfficeDao.getInstance(), officeDataList);
			}
			sharedPreferences.setOfficesLoaded(true);
		}
		sendBroadcast("OfficesLoaded", requestSuccessful);
	}

	public List<OfficeData> listOffices()
	{
		if(isInMemoryStorage()) return Collections.unmodifiableList(offices);
		return Collections.unmodifiableList(listDatabaseItems(OfficeData.class, OfficeDao.getInstance().getORMLiteDao().queryBuilder()));
	}

	/**
	 * Returns the Office matching the officeID provided
	 */
	public OfficeData readOffice(final String officeID)
	{
		// In memory this returns the first office with a matching ID, or null, and officeID must
		// not be null. In the database, the result is always a new OfficeData built from the read
		// result.
		if(isInMemoryStorage())
		{
			for(OfficeData officeData : listOffices())
			{
				if(officeID.equals(officeData.getOfficeID())) return officeData;
			}
			return null;
		}
		Office office = Transaction.get(new Transaction.Getter<Office>()
		{
			@Override public Office get() throws Exception
			{
				return OfficeDao.getInstance().readAtMostOneByOfficeID(officeID);
			}
		});
		OfficeData officeData = new OfficeData();
		officeData.setDetailsFromDBObject(office);
		return officeData;
	}

	/**
	 * Returns the list of dynamic screen items
	 */
	public List<DynamicScreenItem> listDynamicScreenItems(final String screenID, final
	DynamicScreenItemRelatable.RELATABLE_TYPE relatableType, final String relatedID)
	{
		// Reads the preference directly rather than through isInMemoryStorage, so a subclass
		// override of that method does not change this branch. Items must match all three of
		// screen ID, related type and SOR related ID, and a new list is returned.
		if(sharedPreferences.isDeviceDataInMemory())
		{
			List<DynamicScreenItem> items = new ArrayList<>();
			for(DynamicScreenItem dynamicScreenItem: dynamicScreenItems)
			{
				if(dynamicScreenItem.getScreenID().equals(screenID)
						&& dynamicScreenItem.getRelatedType() == relatableType
						&& dynamicScreenItem.getSorRelatedID().equals(relatedID))
				{
					items.add(dynamicScreenItem);
				}
			}
			return items;
		}
		return Transaction.get(new Transaction.Getter<List<DynamicScreenItem>>()
		{
			@Override public List<DynamicScreenItem> get() throws Exception
			{
				return DynamicScreenItemDao.getInstance().listByScreenID(screenID, relatableType, relatedID);
			}
		});
	}

	/**
	 * Sends a web request to get the list of dynamic screen items for the current screen
	 *
	 * @param forceLoad if true, the web request will be sent even if the screen items are cached
	 */
	public void loadDynamicScreenItems(boolean forceLoad, final String screenID, final
	DynamicScreenItemRelatable.RELATABLE_TYPE relatableType, final String relatedID)
	{
		// Both the cached flag and the broadcast action are keyed by the same triple of screen ID,
		// related type and related ID.
		if(sharedPreferences.isDynamicScreenDataLoaded(screenID, relatableType, relatedID) && !forceLoad)
		{
			sendBroadcast(getDynamicScreenBroadcastAction(screenID, relatableType.toString(), relatedID),
					true);
		}
		else
		{
			new DynamicScreenItemLoader(getApplicationContext()).loadDynamicScreenItems(screenID,
					relatableType, relatedID);
		}
	}

	/**
	 * Joins the parts with underscores after a fixed prefix: screen S1, type T and ID 7 give
	 * broadcast_list_S1_T_7. A null part appears as the text null.
	 */
	public static String getDynamicScreenBroadcastAction(String screenID, String relatedType,
	                                                     String relatedID)
	{
		return "broadcast_list_" + screenID + "_" + relatedType + "_" + relatedID;
	}

	/**
	 * Same shape with the broadcast_table_ prefix, which keeps the table and list actions for one
	 * key apart.
	 */
	public static String getDynamicTableScreenBroadcastAction(String screenID, String relatedType,
	                                                     String relatedID)
	{
		return "broadcast_table_" + screenID + "_" + relatedType + "_" + relatedID;
	}

	/**
	 * Stores a list dynamic screen items
	 *
	 * @param screenID          ID of the screen that the items need to be added to
	 * @param relatedType       relatedType for the items
	 * @param relatedID         id of the related item
	 * @param dynamicScreenItems list of dynamic screen items to be stored
	 * @param requestSuccessful true if the request to get the list was successful
	 */
	public void saveDynamicScreenItems(final String screenID, final DynamicScreenItemRelatable.RELATABLE_TYPE relatedType,
	                                   final String relatedID, final List<DynamicScreenItem> dynamicScreenItems,
	                                   boolean requestSuccessful)
	{
		// On success, the items stored for this screen key are replaced and the key's loaded flag
		// is set; items for other keys are untouched. The broadcast goes out whether or not the
		// request succeeded.
		if(requestSuccessful)
		{
			if(isInMemoryStorage())
			{
				// Matches are collected first and removed afterwards, because removing while
				// iterating would throw ConcurrentModificationException. The parameter shadows the
				// field, so this. is needed to reach the stored list.
				List<DynamicScreenItem> itemsToDelete = new ArrayList<>();
				for(DynamicScreenItem dynamicScreenItem: this.dynamicScreenItems)
				{
					if(dynamicScreenItem.getScreenID().equals(screenID) &&
							dynamicScreenItem.getSorRelatedID().equals(relatedID) &&
							dynamicScreenItem.getRelatedType() == relatedType)
					{
						itemsToDelete.add(dynamicScreenItem);
					}
				}
				this.dynamicScreenItems.removeAll(itemsToDelete);
				this.dynamicScreenItems.addAll(dynamicScreenItems);
			}
			else
			{
				Transaction.run(new Transaction.Work()
				{
					@Override public void work() throws Exception
					{
						DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
						dynamicScreenItemDao.replaceItemsForScreen(screenID, relatedType, relatedID, dynamicScreenItems);
					}
				});
			}
			sharedPreferences.setDynamicScreenDataLoaded(screenID, relatedType, relatedID, true);
		}
		sendBroadcast(getDynamicScreenBroadcastAction(screenID, relatedType.toString(), relatedID),
				requestSuccessful);
	}

	/**
	 * Stores a single dynamic screen item
	 */
	public void saveDynamicScreenItem(final DynamicScreenItem dynamicScreenItem)
	{
		// Adds the item without checking for an existing item with the same ID.
		if(isInMemoryStorage())
		{
			dynamicScreenItems.add(dynamicScreenItem);
		}
		else
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
					dynamicScreenItemDao.insert(dynamicScreenItem);
				}
			});
		}
	}

	/**
	 * Deletes a dynamic screen item
	 *
	 * @param dynamicScreenItem the item that should be deleted
	 */
	public void deleteDynamicScreenItem(final DynamicScreenItem dynamicScreenItem)
	{
		// In memory, the first element equal to the item is removed.
		if(isInMemoryStorage())
		{
			dynamicScreenItems.remove(dynamicScreenItem);
		}
		else
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
					dynamicScreenItemDao.delete(dynamicScreenItem);
				}
			});
		}
	}

	/**
	 * Returns a stored item
	 *
	 * @param sorID SOR id of the item to be returned
	 */
	public DynamicScreenItem readDynamicScreenItem(final String sorID)
	{
		// In memory, the match is on getDynamicScreenDataID, and the first match is returned; in
		// the database, the DAO's SOR ID lookup is used.
		if(isInMemoryStorage())
		{
			for(DynamicScreenItem dynamicScreenItem: dynamicScreenItems)
			{
				if(dynamicScreenItem.getDynamicScreenDataID().equals(sorID)) return dynamicScreenItem;
			}
			return null;
		}
		return Transaction.get(new Transaction.Getter<DynamicScreenItem>()
		{
			@Override public DynamicScreenItem get() throws Exception
			{
				DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
				return dynamicScreenItemDao.readAtMostOneBySORID(sorID);
			}
		});
	}

	/**
	 * Replaces the corresponding stored item
	 */
	public void updateDynamicScreenItem(final DynamicScreenItem dynamicScreenItem)
	{
		// In memory, an item not found by equals is ignored.
		if(isInMemoryStorage())
		{
			int index = dynamicScreenItems.indexOf(dynamicScreenItem);
			if(index != -1) dynamicScreenItems.set(index, dynamicScreenItem);
		}
		else
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
					dynamicScreenItemDao.update(dynamicScreenItem);
				}
			});
		}
	}

	/**
	 * Dynamic table data is kept only in the database, whatever the storage mode.
	 */
	public List<DynamicData> readDynamicTable(String screenId, DynamicDataRelatable.RelatableType relatableType,
	                                          String relatableID)
	{
		return Transaction.get(new Transaction.Getter<List<DynamicData>>()
		{
			@Override public List<DynamicData> get() throws Exception
			{
				DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
				return dynamicDataDAO.listByScreenID(screenId, relatableID, relatableType);
			}
		});
	}

	public void loadDynamicTable(boolean forceLoad, final String screenID, final
	DynamicDataRelatable.RelatableType relatableType, final String relatedID)
	{
		// The flag and the table action are keyed by screen ID, the type's text and the related
		// ID.
		if(sharedPreferences.isDynamicTableDataLoaded(screenID, relatableType.toString(), relatedID) && !forceLoad)
		{
			sendBroadcast(getDynamicTableScreenBroadcastAction(screenID, relatableType.toString(), relatedID),
					true);
		}
		else
		{
			new DynamicTableLoader(getApplicationContext()).loadDynamicTableData(screenID, relatableType, relatedID);
		}
	}

	/**
	 * The related ID comes before the type here, unlike in loadDynamicTable. On success, the data
	 * for the key replaces what was stored and the key's flag is set. The table action is
	 * broadcast either way.
	 */
	public void saveDynamicTableData(final String screenID, final String relatableID, final DynamicDataRelatable
			.RelatableType relatableType, final List<DynamicData> dynamicTableData, boolean requestSuccessful)
	{
		if(requestSuccessful)
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
					dynamicDataDAO.replaceItemsForScreen(screenID, relatableType, relatableID, dynamicTableData);
				}
			});
			sharedPreferences.setDynamicTableDataLoaded(screenID, relatableType.toString(), relatableID,  true);
		}
		sendBroadcast(getDynamicTableScreenBroadcastAction(screenID, relatableType.toString(), relatableID),
				requestSuccessful);
	}

	public void loadRequiredDocuments(boolean forceLoad, ProgressBar progressBar, String relatableType, String relatableID)
	{
		// A request counts as the full list when either relatableType or relatableID is empty; for
		// example, a type with an empty ID is still the full list. Only the full request can be
		// answered from the cached flag, while a scoped request always goes to the loader.
		boolean isAll = StringUtil.isNullOrEmpty(relatableType) || StringUtil.isNullOrEmpty(relatableID);
		if(isAll && sharedPreferences.isRequiredDocumentsLoaded() && !forceLoad)
		{
			sendBroadcast("RequiredDocumentsLoaded", true);
		}
		else
		{
			RequiredDocumentsLoader loader = new RequiredDocumentsLoader(applicationContext, progressBar);
			if(isAll)
			{
				loader.loadRequiredDocuments();
			}
			else
			{
				loader.loadRequiredDocuments(relatableType, relatableID);
			}
		}
	}

	/**
	 * Everything happens in one transaction. A full save deletes all documents and groups first,
	 * while a form save keeps them. Groups are inserted with their list position as their order,
	 * and each group's internal ID, read after the insert, becomes the group ID of its documents.
	 * Each document replaces any stored one with the same SOR ID. The loaded flag is set only for
	 * a full save.
	 */
	void saveRequiredDocuments(final List<RequiredDocumentGroupData> requiredDocumentGroupDataList, boolean requestSuccessful,
	                           boolean forForm)
	{
		if(requestSuccessful)
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					RequiredDocumentDao requiredDocumentDao = RequiredDocumentDao.getInstance();
					RequiredDocumentGroupDao requiredDocumentGroupDao = RequiredDocumentGroupDao.getInstance();
					// Cleared for both kinds of save, so after a full save,
					// listRequiredDocuments(true) finds nothing until a form save runs.
					forFormRequiredDocuments.clear();
					if(!forForm)
					{
						requiredDocumentDao.deleteAll();
						requiredDocumentGroupDao.deleteAll();
					}
					for(int i = 0; i < requiredDocumentGroupDataList.size(); ++i)
					{
						RequiredDocumentGroupData rdgData = requiredDocumentGroupDataList.get(i);
						RequiredDocumentGroup rdGroup = new RequiredDocumentGroup();
						rdGroup.setTitle(rdgData.getTitle());
						rdGroup.setOrder(i);
						requiredDocumentGroupDao.insert(rdGroup);
						int groupID = rdGroup.getInternalID();
						for(RequiredDocument rd : rdgData.getRequiredDocuments())
						{
							rd.setGroupID(groupID);
							RequiredDocument existingDocument = requiredDocumentDao.readBySORID(rd.getRequiredDocumentID());
							if(existingDocument != null) requiredDocumentDao.delete(existingDocument);
							requiredDocumentDao.insert(rd);
							if(forForm) forFormRequiredDocuments.add(Long.valueOf(rd.getInternalID()));
						}
					}
				}
			});
			if(!forForm)
			{
				sharedPreferences.setRequiredDocumentsLoaded(true);
			}
		}
		sendBroadcast("RequiredDocumentsLoaded", requestSuccessful);
	}

	/**
	 * Builds the display list group by group, in readAll order, putting each group's documents,
	 * sorted by their order, under an optional separator. Groups with no matching documents add
	 * nothing. In form mode, only the documents recorded by the last form save are used; otherwise
	 * all stored documents are.
	 */
	public List<RequiredDocumentListItem> listRequiredDocuments(boolean forForm)
	{
		return Transaction.get(new Transaction.Getter<List<RequiredDocumentListItem>>()
		{
			@Override public List<RequiredDocumentListItem> get() throws Exception
			{
				RequiredDocumentDao requiredDocumentDao = RequiredDocumentDao.getInstance();
				List<RequiredDocument> requiredDocuments;
				if(forForm)
				{
					requiredDocuments = new ArrayList<>();
					for(Long id : forFormRequiredDocuments)
					{
						requiredDocuments.add(requiredDocumentDao.read(id));
					}
				}
				else
				{
					requiredDocuments = requiredDocumentDao.readAll();
				}
				List<RequiredDocumentGroup> groups = RequiredDocumentGroupDao.getInstance().readAll();
				List<RequiredDocumentListItem> result = new ArrayList<>();
				int groupsSize = groups.size();
				// Every group scans all the documents, so the work grows as groups times
				// documents.
				for(int i = 0; i < groups.size(); ++i)
				{
					RequiredDocumentGroup group = groups.get(i);
					List<RequiredDocumentListData> documentListData = new ArrayList<>();
					for(int j = 0; j < requiredDocuments.size(); ++j)
					{
						RequiredDocument rd = requiredDocuments.get(j);
						if(rd.getGroupID() == group.getInternalID())
						{
							RequiredDocumentListData listData = parseRequiredDocumentListData(rd);
							documentListData.add(listData);
						}
					}
					String groupTitle = group.getTitle();
					boolean hasTitle = !StringUtil.isNullOrEmpty(groupTitle);
					// isFirstGroup is by position in groups, not among the groups that produce
					// rows: if group 0 has no documents, an untitled group 1 still gets an empty
					// separator.
					boolean isFirstGroup = i == 0;
					if(documentListData.size() > 0)
					{
						// An untitled first group gets no separator
						if(groupsSize > 1 && (hasTitle || !isFirstGroup))
						{
							// For example, three groups with documents, untitled, titled X with
							// two documents, and untitled, give no separator, then a separator
							// formatted from X and 2, then an empty one. A single group never gets
							// a separator.
							String separator = hasTitle ? applicationContext.getString(R.string.required_documents_group_title, groupTitle, documentListData.size()) : "";
							result.add(new RequiredDocumentSeparator(separator));
						}
						Collections.sort(documentListData, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
						result.addAll(documentListData);
					}
				}

				return Collections.unmodifiableList(result);
			}
		});
	}

	/**
	 * Turns one stored document into display data: descriptions come from code lookups, names and
	 * dates are formatted with string resources, the icon is tinted, and the parts are joined into
	 * the body text.
	 */
	private RequiredDocumentListData parseRequiredDocumentListData(RequiredDocument requiredDocument)
	{
		Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_required_document);

		// A client name with a date of birth is formatted together with the age. A name without
		// one is used as it is, and an empty name becomes null.
		String clientName = requiredDocument.getClientName();
		if(!StringUtil.isNullOrEmpty(clientName))
		{
			String clientDob = requiredDocument.getClientDateOfBirth();
			if(!StringUtil.isNullOrEmpty(clientDob))
			{
				clientName = applicationContext.getString(R.string.required_documents_client,
						clientName, requiredDocument.getClientAge());
			}
		}
		else
		{
			clientName = null;
		}

		String dueDate = requiredDocument.getDueDate();
		String formattedDate = null;
		if(!StringUtil.isNullOrEmpty(dueDate))
		{
			// The due date is parsed as an ISO date and shown in the system's readable format
			// inside the due-date string.
			Date date = DateUtil.parseISODateString(dueDate);
			formattedDate = applicationContext.getString(
					R.string.required_documents_due_date, DateUtil.getSystemFormattedHumanReadableDate(applicationContext, date));
		}

		String caseType;
		String caseTypeLabel = null;
		String caseTypeDescription = null;
		String required_caseType = requiredDocument.getCaseType();
		String required_formType = requiredDocument.getFormType();
		String required_applicationType = requiredDocument.getApplicationType();
		// The first non-empty value among case type, application type and form type picks the
		// lookup table; for example, with only a form type set, the form type table is used. With
		// none set, no lookup runs and the description stays null.
		boolean needCaseTypeLookup = StringUtil.isNotNullOrEmpty(required_caseType);
		boolean needFormTypeLookup = StringUtil.isNotNullOrEmpty(required_formType);
		boolean needApplicationTypeLookup = StringUtil.isNotNullOrEmpty(required_applicationType);
		if(needCaseTypeLookup)
		{
			caseType = required_caseType;
			caseTypeLabel = "DMCaseType";
		}
		else if(needApplicationTypeLookup)
		{
			caseType = required_applicationType;
			caseTypeLabel = "DMApplicationType";
		}
		else if(needFormTypeLookup)
		{
			caseType = required_formType;
			caseTypeLabel = "DMFormType";
		}
		else
		{
			caseType = "";
		}
		if(StringUtil.isNotNullOrEmpty(caseType) && StringUtil.isNotNullOrEmpty(caseTypeLabel))
		{
			CodeLookupEntry row_CaseType = CodeLookupCollection.getInstance().get(caseTypeLabel, caseType);
			caseTypeDescription = row_CaseType.getValue();
		}
		String caseReference = requiredDocument.getCaseReference();
		// A case reference is shown together with the description when there is one, and alone
		// otherwise.
		if(!StringUtil.isNullOrEmpty(caseReference))
		{
			caseTypeDescription = !StringUtil.isNullOrEmpty(caseTypeDescription) ? applicationContext.getString(R.string.required_documents_case_type,
					caseReference, caseTypeDescription) : caseReference;
		}

		String category = requiredDocument.getCategory();
		// Category and status are looked up whatever their values.
		CodeLookupEntry row_Category = CodeLookupCollection.getInstance().get("DMRequiredDocumentCategory", category);
		String categoryDescription = row_Category.getValue();

		String status = requiredDocument.getStatus();
		CodeLookupEntry row_Status = CodeLookupCollection.getInstance().get("DMRequiredDocumentStatus", status);
		String statusDescription = row_Status.getValue();

		List<String> sorIDs = new ArrayList<>();
		String[] docTypes = requiredDocument.getDocumentTypes();
		if(docTypes != null)
		{
			sorIDs.addAll(Arrays.asList(docTypes));
		}

		// A colour is parsed with Color.parseColor, which throws IllegalArgumentException for text
		// it does not accept. With no colour, the drawable is mutated so that later changes to it
		// do not reach other drawables loaded from the same resource.
		String colourString = requiredDocument.getIconColor();
		if(!StringUtil.isNullOrEmpty(colourString))
		{
			icon = DrawableUtil.applyColourFilter(icon, Color.parseColor(colourString));
		}
		else
		{
			icon = icon.mutate();
		}

		CharSequence notes = StringUtil.formatHTML(requiredDocument.getNote());
		CharSequence requiredTypes = StringUtil.formatHTML(requiredDocument.getListCustomBodyText());
		// The body lines come in a fixed order: due date, client, case description, notes,
		// required types.
		CharSequence bodyText = StringUtil.combineLines(applicationContext, new CharSequence[]{
				formattedDate, clientName, caseTypeDescription, notes, requiredTypes});

		return new RequiredDocumentListData(requiredDocument.getInternalID(), icon, categoryDescription,
				statusDescription, formattedDate, caseTypeDescription, clientName,
				requiredDocument.getNote(), requiredDocument.isDocumentsRequired(),
				sorIDs, bodyText, requiredDocument.getOrder());
	}

	/**
	 * Reads by internal ID, the same kind of ID that RequiredDocumentListData carries.
	 */
	public RequiredDocument readRequiredDocument(final long internalId)
	{
		return Transaction.get(new Transaction.Getter<RequiredDocument>()
		{
			@Override public RequiredDocument get() throws Exception
			{
				RequiredDocumentDao requiredDocumentDao = RequiredDocumentDao.getInstance();
				return requiredDocumentDao.read(internalId);
			}
		});
	}

	public void loadBackEndSystems(boolean forceLoad, ProgressBar progressBar)
	{
		if(sharedPreferences.isBackEndSystemsLoaded() && !forceLoad)
		{
			sendBroadcast(BROADCAST_BACK_END_SYSTEMS_LOADED, true);
		}
		else
		{
			new BackEndSystemsLoader(applicationContext, progressBar).loadBackEndSystems();
		}
	}

	/**
	 * Always stores in the database, whatever the storage mode, and replaces the whole set on
	 * success.
	 */
	public void saveBackEndSystems(List<BackEndSystemData> backEndSystemData, boolean success)
	{
		if(success)
		{
			resetDatabaseItems(BackEndSystem.class, BackEndSystemsDao.getInstance(), backEndSystemData);
			sharedPreferences.setBackEndSystemsLoaded(true);
		}
		sendBroadcast(BROADCAST_BACK_END_SYSTEMS_LOADED, success);
	}

	/**
	 * For each stored system, this reads its configuration by reference in its own transaction and
	 * looks up the description of its connection status. getName is called on that configuration,
	 * so every stored system needs one. getIdentifier returns 0 when no matching drawable exists,
	 * and that is passed on as null; for example, reference XY looks for a drawable named xy.
	 */
	public List<BackEndSystemListData> listBackEndSystems()
	{
		List<BackEndSystemData> backEndSystems = listDatabaseItems(BackEndSystemData.class, BackEndSystemsDao.getInstance().getORMLiteDao().queryBuilder());
		List<BackEndSystemListData> listResults = new ArrayList<>();
		CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
		for(BackEndSystemData backEndSystem : backEndSystems)
		{
			final String reference = backEndSystem.getReference();
			BackEndSystemConfiguration backEndSystemConfiguration = Transaction.get(new Transaction.Getter<BackEndSystemConfiguration>()
			{
				@Override public BackEndSystemConfiguration get() throws Exception
				{
					BackEndSystemConfigurationDao dao = BackEndSystemConfigurationDao.getInstance();
					return dao.read(reference);
				}
			});
			// The icon is a drawable named after the lower-cased reference, if one exists
			int drawableID = applicationContext.getResources().getIdentifier(reference.toLowerCase(Locale.getDefault()),
					"drawable", applicationContext.getPackageName());
			CodeLookupEntry lookupEntry = codeLookupCollection.get("DMBackendSystemConnectionStatus", backEndSystem.getStatus());
			listResults.add(new BackEndSystemListData(reference,
					backEndSystemConfiguration.getName(), lookupEntry.getValue(),
					StringUtil.formatHTML(backEndSystem.getListCustomBodyText()),
					backEndSystem.isClientCanConnect(),
					drawableID == 0 ? null : drawableID,
					backEndSystem.getOrder()));
		}
		return listResults;
	}

	/**
	 * Runs the query inside a transaction, then builds one data object per row outside it, using
	 * the data class's public no-argument constructor and setDetailsFromDBObject, in query order.
	 * Any reflection or conversion failure is rethrown unchecked. The result is a new ArrayList
	 * that callers may sort or extend.
	 */
	protected <DB_OBJECT, DATA_OBJECT extends BaseDMData<DB_OBJECT>> List<DATA_OBJECT> listDatabaseItems(
			final Class<DATA_OBJECT> dataClass, final QueryBuilder<DB_OBJECT, Long> queryBuilder)
	{
		List<DB_OBJECT> dbItems = Transaction.get(new Transaction.Getter<List<DB_OBJECT>>()
		{
			@Override public List<DB_OBJECT> get() throws Exception
			{
				return queryBuilder.query();
			}
		});

		List<DATA_OBJECT> dataItems = new ArrayList<>();
		for(DB_OBJECT dbItem : dbItems)
		{
			try
			{
				DATA_OBJECT dataItem = dataClass.getConstructor().newInstance();
				dataItem.setDetailsFromDBObject(dbItem);
				dataItems.add(dataItem);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		return dataItems;
	}

	/**
	 * Deletes every row in one transaction, then inserts the new items through addDatabaseItems,
	 * each in its own transaction, so the delete and the inserts do not run as one unit. An empty
	 * list leaves the table empty.
	 */
	protected <DB_OBJECT, DATA_OBJECT extends BaseDMData<DB_OBJECT>> void resetDatabaseItems(final Class<DB_OBJECT> dbClass,
	                                                                                      final BaseDMDao<DB_OBJECT> dao, final List<DATA_OBJECT> dataList)
	{
		Transaction.run(new Transaction.Work()
		{
			@Override public void work() throws Exception
			{
				dao.deleteAll();
			}
		});
		addDatabaseItems(dbClass, dao, dataList);
	}

	protected <DB_OBJECT, DATA_OBJECT extends BaseDMData<DB_OBJECT>> void addDatabaseItems(
			final Class<DB_OBJECT> dbClass, final BaseDMDao<DB_OBJECT> dao, final List<DATA_OBJECT> dataList)
	{
		// Inserts each item as a new row in its own transaction, creating the row object through
		// the database class's public no-argument constructor. Nothing is deleted or matched
		// first.
		for(final DATA_OBJECT dataItem : dataList)
		{
			Transaction.run(new Transaction.Work()
			{
				@Override public void work() throws Exception
				{
					DB_OBJECT dbItem = dbClass.getConstructor().newInstance();
					dataItem.assignDetailsToDBObject(dbItem);
					dao.insert(dbItem);
				}
			});
		}
	}
}
