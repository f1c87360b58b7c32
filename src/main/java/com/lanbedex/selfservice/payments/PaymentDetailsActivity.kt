/*
 * Extends the dynamic screen activity with one options-menu entry. The payment is read lazily from
 * SelfServiceDataAccess, using the internal id that launchActivity put in the intent. The calendar
 * item appears only for an upcoming payment when the shared preference allows it. Selecting it
 * builds an all-day calendar event for the payment's date.
 */
package com.lanbedex.selfservice.payments

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.PaymentData
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity
import com.lanbedex.dm.framework.listeners.CalendarClickListener
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences

/**
 * A payment's details on its dynamic screen; an upcoming payment can be added to the calendar
 * when the configuration allows it.
 */
class PaymentDetailsActivity : DynamicScreenActivity() {

    /**
     * Lazy, so the lookup runs on first use, once the intent is available; a missing extra yields
     * the id -1.
     */
    private val payment: PaymentData by lazy {
        SelfServiceDataAccess.getInstance().readPayment(intent.getLongExtra(KEY_INTERNAL_ID, -1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (payment.isUpcomingPaymentInd && SelfServiceSharedPreferences.getInstance().isPaymentAddToCalendarEnabled) {
            // The item id is local to this class and is matched in onOptionsItemSelected.
            menu.add(Menu.NONE, ADD_TO_CALENDAR_ITEM_ID, Menu.NONE, R.string.message_calendar)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ADD_TO_CALENDAR_ITEM_ID) {
            // An all-day event on the payment date.
            val date = DateUtil.getDateWithoutTime(DateUtil.parseISODateString(payment.paymentDate))
            // The builder's click listener is fired directly, with no view.
            CalendarClickListener.Builder(this)
                .setTitle(PaymentDescriptionFormatter.format(this, payment))
                .setStartDateTime(date)
                .setEndDateTime(DateUtil.addDay(date, true))
                .setAllDay(true)
                .build()
                .onClick(null)
            // Returning true keeps the superclass from handling the calendar item.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_INTERNAL_ID = "paymentInternalID"
        private const val ADD_TO_CALENDAR_ITEM_ID = 1

        /**
         * Puts the payment's internal id on the intent before the dynamic screen launcher adds the
         * screen extras. screenID is passed both as the screen id and as the last argument.
         */
        fun launchActivity(context: Context, screenID: String, screenName: String, data: HashMap<String, String>, internalID: Long) {
            val intent = Intent(context, PaymentDetailsActivity::class.java).putExtra(KEY_INTERNAL_ID, internalID)
            DynamicScreenActivity.launchActivity(intent, context, screenID, screenName, data, screenID)
        }
    }
}
