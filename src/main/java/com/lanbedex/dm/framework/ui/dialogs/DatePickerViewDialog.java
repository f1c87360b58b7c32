package com.lanbedex.dm.framework.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Dialog fragment for a replacement to a standard DatePicker dialog.
 * Keeps track of orientation changes and announces the selected date
 * with a local broadcast intent "dateSelected"
 */
public class DatePickerViewDialog extends DialogFragment {
	/**
	 * Extra keys of the "dateSelected" broadcast; receivers read the date with these names.
	 */
	public static String DAY_OF_MONTH = "day_of_month";
	public static String MONTH = "month";
	public static String YEAR = "year";
	private static String DEFAULT_DATE = "defaultDate";
	private static String MIN_DATE = "minDate";
	private static String MAX_DATE = "maxDate";
	/**
	 * Span added to the default date when no maximum date is given.
	 */
	private static final int MAX_YEARS = 100;

	// Calendar corresponding to the default date
	private Calendar defaultDate;
	private long minDate;
	private long maxDate;
	private DatePickerDialog dialog;

	/**
	 * Returns instance of DatePickerViewDialog
	 * @param defaultDate default calendar date to display when opening calendar dialog
	 * @param minDate minimum date that can be selected
	 * @param maxDate maximum date that can be selected
	 * @param target target fragment of the dialog
	 */
	public static DatePickerViewDialog newInstance(final Calendar defaultDate, final Calendar minDate, final Calendar maxDate, Fragment target) {
		DatePickerViewDialog dialog = new DatePickerViewDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable(DEFAULT_DATE, defaultDate);
		// A null limit is stored as 0, which onCreateDialog treats as "not set" for the maximum.
		bundle.putLong(MIN_DATE, minDate != null ? minDate.getTimeInMillis() : 0);
		bundle.putLong(MAX_DATE, maxDate != null ? maxDate.getTimeInMillis() : 0);
		dialog.setArguments(bundle);
		dialog.setTargetFragment(target, 0);

		return dialog;
	}

	/**
	 * Reads the date limits and the default date from the arguments or the saved state.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments() is assumed non-null, so the dialog must be built through newInstance.
		minDate = bundle.getLong(MIN_DATE);
		maxDate = bundle.getLong(MAX_DATE);
		// After a configuration change the date last shown by the picker wins over the original
		// default.
		if (savedInstanceState == null) {
			defaultDate = (Calendar) bundle.getSerializable(DEFAULT_DATE);
		} else {
			defaultDate = (Calendar) savedInstanceState.getSerializable(DEFAULT_DATE);
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
				// The month is zero-based, as DatePicker reports it, e.g. March arrives as 2.
				Intent intent = new Intent("dateSelected");
				intent.putExtra(DAY_OF_MONTH, dayOfMonth);
				intent.putExtra(MONTH, month);
				intent.putExtra(YEAR, year);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		};

		int year = defaultDate.get(Calendar.YEAR);
		int month = defaultDate.get(Calendar.MONTH);
		int day = defaultDate.get(Calendar.DAY_OF_MONTH);

		dialog = new DatePickerDialog(getActivity(), callBack, year, month, day);

		// With no maximum, the picker allows up to 100 years after the default date; a default of
		// 2020-05-01 gives 2120-05-01 in millis.
		if (maxDate == 0) {
			maxDate = new DateTime(defaultDate).plusYears(MAX_YEARS).getMillis();
		}

		// A minDate of 0 comes from a null limit and becomes the epoch start as the lower bound.
		dialog.getDatePicker().setMinDate(minDate);
		dialog.getDatePicker().setMaxDate(maxDate);

		return dialog;
	}

	/**
	 * Puts the date currently shown by the picker into the outState
	 * @param outState - The outState which passed in to this method
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Needs onCreateDialog to have run first, since dialog is only assigned there.
		DatePicker picker = dialog.getDatePicker();
		int dayOfMonth = picker.getDayOfMonth();
		int monthOfYear = picker.getMonth();
		int year = picker.getYear();

		// Starts from the current time, so the hour and minutes saved are those of the save, not
		// of the default date.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		cal.set(Calendar.MONTH, monthOfYear);
		// Year is set last, after month and day, on the same lenient Calendar.
		cal.set(Calendar.YEAR, year);

		outState.putSerializable(DEFAULT_DATE, cal);
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onDestroyView() {
		// Clearing the dismiss message keeps a retained dialog from being dismissed when its view
		// is torn down on rotation.
		if(getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
