/*
 * Binds one case record to a list card, filling its text views from the case data and hiding any
 * section that has nothing to show. bindData fills the custom fields, balances, status,
 * caseworker, certification date and members, and calls bindContactListeners before it sets the
 * members section. bindContactListeners builds the contact and link actions, passing this holder
 * to ActionsDataBinder.addAction. It then sets the actions row, bottom padding and overflow
 * spinner from what the first action button and menu adapter hold afterwards. Every bind resets
 * each view's visibility, so a recycled card keeps nothing from the case it showed before.
 */
package com.lanbedex.selfservice.adapter

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.dm.framework.adapters.CardOverflowAdapter
import com.lanbedex.dm.framework.adapters.binding.ActionButtonViewHolder
import com.lanbedex.dm.framework.adapters.binding.ActionsDataBinder
import com.lanbedex.dm.framework.listeners.EmailClickListener
import com.lanbedex.dm.framework.listeners.OnURLClickListener
import com.lanbedex.dm.framework.listeners.SMSClickListener
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.selfservice.lib.R

import org.json.JSONArray
import org.raltalor.collect.android.utilities.MoneyUtil
import org.raltalor.collect.android.utilities.PhoneNumberClickListener

/**
 * Implements ActionButtonViewHolder so the holder can be passed to ActionsDataBinder, which
 * reaches the actions row, both buttons and the overflow spinner through the getters at the end of
 * the class.
 */
class CasesViewHolder(private val recycledView: View) : BaseDMViewHolder<CaseData>(recycledView),
    ActionButtonViewHolder {

    /**
     * The view's context supplies string resources, dimensions and the menu adapter for every
     * bind.
     */
    private val context: Context = recycledView.context
    private val caseName = recycledView.findViewById<TextView>(R.id.case_name)
    private val caseReferenceId = recycledView.findViewById<TextView>(R.id.case_refrence_id)
    private val caseStatus = recycledView.findViewById<TextView>(R.id.case_status_text)
    private val ebtBalance = recycledView.findViewById<TextView>(R.id.ebt_balance_text)
    private val caseWorker = recycledView.findViewById<TextView>(R.id.case_worker_name)
    private val caseMembersList = recycledView.findViewById<TextView>(R.id.case_members_list)
    private val certificationDue = recycledView.findViewById<TextView>(R.id.certification_due_text)
    private val menu = recycledView.findViewById<Spinner>(R.id.case_menu)
    private val actionButton1 = recycledView.findViewById<Button>(R.id.case_action_item_1)
    private val actionButton2 = recycledView.findViewById<Button>(R.id.case_action_item_2)
    private val caseMembersIcon = recycledView.findViewById<ImageView>(R.id.case_members_image)
    private val caseActionRow = recycledView.findViewById<LinearLayout>(R.id.cases_actions_row)
    private val customDataTop = recycledView.findViewById<TextView>(R.id.case_custom_data_top)
    private val customDataMore = recycledView.findViewById<TextView>(R.id.case_custom_data_more)

    override fun bindData(caseData: CaseData, position: Int) {
        // Layout params are set on every bind, so the card always fills the parent's width and
        // wraps its content height.
        val card = recycledView.findViewById<CardView>(R.id.case_item_card)
        card.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        )

        // customData is the case's JSON array of {fieldID, value}; the card shows the values in
        // order, one per line.
        val customData = caseData.customData?.let { text ->
            val fields = JSONArray(text)
            (0 until fields.length()).joinToString("<br/>") { fields.getJSONObject(it).optString("value") }
        }
        // This flag chooses which of the two slots gets the custom values; it is not used when
        // there are none.
        val isInMoreDetailsPanel = caseData.isCustomDataInMoreDetailsPanel
        // The values are shown in at most one of the two slots, either the top slot or the
        // more-details panel, and both slots are hidden when there are none.
        when {
            // This also covers a case with no customData at all, where the let block yields null.
            StringUtil.isNullOrEmpty(customData) -> {
                customDataMore.visibility = View.GONE
                customDataTop.visibility = View.GONE
            }
            isInMoreDetailsPanel -> {
                StringUtil.setHTML(customData, customDataMore)
                customDataMore.visibility = View.VISIBLE
                customDataMore.setTextIsSelectable(true)
                customDataTop.visibility = View.GONE
            }
            else -> {
                StringUtil.setHTML(customData, customDataTop)
                customDataTop.visibility = View.VISIBLE
                customDataTop.setTextIsSelectable(true)
                customDataMore.visibility = View.GONE
            }
        }

        // Members are read here but shown only at the end, after the action buttons are bound.
        val caseMembers = caseData.getCaseMembers(context)
        val caseEbtBalances = caseData.ebtBalances
        // A null or empty balance list hides the balance view instead of leaving old text in it.
        if (caseEbtBalances != null && caseEbtBalances.isNotEmpty()) {
            ebtBalance.visibility = View.VISIBLE

            var balanceText = SpannableStringBuilder()

            for (balance in caseEbtBalances) {

                val date = balance.balanceDate
                val type = balance.balanceType
                // Without a balance type no lookup is made; otherwise the type code is mapped to
                // its localized text through the DMEBTBalanceType lookup.
                val balanceTypeLocalizedString =
                    if (type == null) null else CodeLookupCollection.getInstance()
                        .get("DMEBTBalanceType", type).value
                // The amount is turned into a double before it is formatted, and this string is
                // later styled.
                val money = MoneyUtil.format(balance.balanceAmount.toDouble())
                val dateText: String
                // The empty string is never shown, because every format chosen below that has no
                // date leaves the date out.
                dateText = if (date != null) DateUtil.getDateInLongFormatWithRelativeInBrackets(
                    context,
                    date
                ) else ""
                val currencySymbol = balance.currencySymbol
                // One of four formats is chosen by which of date and localized type are missing;
                // for example, a typed balance with no date uses case_ebt_balance_text_nodate with
                // type, symbol and amount.
                val text: String = when {
                    date == null && balanceTypeLocalizedString == null -> {
                        context.getString(
                            R.string.case_ebt_balance_text_nobalancetype_nodate,
                            currencySymbol,
                            money
                        )
                    }
                    balanceTypeLocalizedString == null -> {
                        context.getString(
                            R.string.case_ebt_balance_text_nobalancetype,
                            currencySymbol,
                            money,
                            dateText
                        )
                    }
                    date == null -> {
                        context.getString(
                            R.string.case_ebt_balance_text_nodate,
                            balanceTypeLocalizedString,
                            currencySymbol,
                            money
                        )
                    }
                    else -> {
                        context.getString(
                            R.string.case_ebt_balance_text,
                            balanceTypeLocalizedString,
                            currencySymbol,
                            money,
                            dateText
                        )
                    }
                }
                // The currency symbol and formatted amount are passed to be styled with
                // case_ebtbalance_text inside this line.
                var stextLine = SpannableString(text)
                StringUtil.addStyleToText(
                    context,
                    stextLine,
                    listOf(currencySymbol, money),
                    R.style.case_ebtbalance_text
                )
                // A newline goes in only once earlier text exists, so balances appear one per line
                // with no leading blank line.
                if (balanceText.toString().isNotEmpty()) {
                    balanceText.append("\n");
                }
                balanceText.append(stextLine)
            }
            ebtBalance.text = balanceText


        } else {
            ebtBalance.visibility = View.GONE
        }
        val caseDueDate = caseData.nextCertificationDate
        caseName.text = caseData.caseTypeLocalizedString
        caseReferenceId.text = caseData.reference
        val caseStatusLocalizedString = caseData.caseStatusLocalizedString
        val caseStatusMessage = caseData.caseStatusFurtherInfo
        // The further-info message is added through the case_status_extra format only when it is
        // present.
        val statusText =
            if (StringUtil.isNullOrEmpty(caseStatusMessage))
                context.getString(R.string.case_status, caseStatusLocalizedString)
            else
                context.getString(
                    R.string.case_status_extra,
                    caseStatusLocalizedString,
                    caseStatusMessage
                )
        caseStatus.text = SpannableString(statusText)
        val caseWorkerName = caseData.caseWorkerName
        if (!StringUtil.isNullOrEmpty(caseWorkerName)) {
            // The caseworker line is shown only when a name exists, and is hidden otherwise.
            caseWorker.text =
                String.format(context.getString(R.string.case_worker_info), caseWorkerName)
            caseWorker.visibility = View.VISIBLE
        } else {
            caseWorker.visibility = View.GONE
        }

        // With no next certification date the row is hidden; otherwise the date is shown in long
        // form with a relative part in brackets.
        if (caseDueDate == null) {
            certificationDue.visibility = View.GONE
        } else {
            val textValue = String.format(
                context.getString(R.string.case_certification_due),
                DateUtil.getDateInLongFormatWithRelativeInBrackets(context, caseDueDate)
            )
            val textWithSize = SpannableString(textValue)
            certificationDue.text = textWithSize
            certificationDue.visibility = View.VISIBLE
        }


        // This must run after the rows above are set, because its padding step checks their
        // visibility.
        bindContactListeners(this, caseData)
        if (StringUtil.isNullOrEmpty(caseMembers)) {
            caseMembersIcon.visibility = View.GONE
            caseMembersList.visibility = View.GONE
        } else {
            caseMembersList.text = caseMembers
            caseMembersIcon.visibility = View.VISIBLE
            caseMembersList.visibility = View.VISIBLE
        }
    }


    /**
     * Chooses an email, phone and SMS contact, preferring the caseworker's value over the
     * agency's, and adds one action for each. It then adds any custom URL links, and lays out the
     * actions row, padding and overflow menu from the result.
     */
    private fun bindContactListeners(viewHolder: CasesViewHolder, data: CaseData) {

        var actionItem1Text: String? = null
        var actionItem2Text: String? = null
        var actionItem3Text: String? = null

        // Both buttons start hidden, so they show only if an action added below makes them visible
        // again.
        actionButton1.visibility = View.GONE
        actionButton2.visibility = View.GONE

        // A fresh overflow adapter is made on each bind, so menu items from a previous case never
        // carry over.
        val menuAdapter = CardOverflowAdapter(context)
        menu.adapter = menuAdapter
        menu.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is never acted on. Resetting to 0 after an action lets the same item
                // fire again, since a spinner does not report reselecting the current item. The
                // reset's own callback with position 0 is ignored by this check.
                if (position > 0) {

                    menuAdapter.getItem(position).onClickListener?.onClick(view)


                    //Select previous for next time
                    parent?.setSelection(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Label used in action text when a contact comes from the agency, not the caseworker.
        val us_text = context.getString(R.string.us)

        actionButton1.visibility = View.GONE
        actionButton2.visibility = View.GONE


        // Only the first space-separated word of the caseworker's name goes into labels; for
        // example "A B" gives "A".
        val worker =
            if (StringUtil.isNullOrEmpty(data.caseWorkerName)) "" else data.caseWorkerName.split(" ")[0]

        var phone: String? = null
        var email: String? = null
        var mobile: String? = null
        // Each contact takes the caseworker's value when it is non-empty, or else the agency's,
        // and its label names whoever it came from. If both are empty the value stays null and no
        // action is added.
        if (!StringUtil.isNullOrEmpty(data.caseWorkerEmail)) {
            email = data.caseWorkerEmail
            actionItem1Text = context.getString(R.string.mail_recipient, worker)
        } else if (!StringUtil.isNullOrEmpty(data.agencyEmail)) {
            email = data.agencyEmail
            actionItem1Text = context.getString(R.string.mail_recipient, us_text)
        }

        if (!StringUtil.isNullOrEmpty(data.caseWorkerPhone)) {
            phone = data.caseWorkerPhone
            actionItem2Text = context.getString(R.string.call_recipient, worker)
        } else if (!StringUtil.isNullOrEmpty(data.agencyPhone)) {
            phone = data.agencyPhone
            actionItem2Text = context.getString(R.string.call_recipient, us_text)
        }

        if (!StringUtil.isNullOrEmpty(data.caseWorkerMobile)) {
            mobile = data.caseWorkerMobile
            actionItem3Text = context.getString(R.string.sms_recipient, worker)
        } else if (!StringUtil.isNullOrEmpty(data.agencyMobile)) {
            mobile = data.agencyMobile
            actionItem3Text = context.getString(R.string.sms_recipient, us_text)
        }

        // The listeners are built even for null values, but each is attached only when its value
        // is non-empty.
        val callAction: View.OnClickListener = PhoneNumberClickListener(phone)
        val smsAction: View.OnClickListener = SMSClickListener(mobile, "")
        val emailAction: View.OnClickListener = EmailClickListener(email)

        // Actions are added in the order call, email, SMS, then links, and this order decides
        // which ones ActionsDataBinder receives first.
        if (!StringUtil.isNullOrEmpty(phone)) {
            ActionsDataBinder.addAction(
                viewHolder,
                actionItem2Text,
                callAction
            )
        }
        if (!StringUtil.isNullOrEmpty(email)) {
            ActionsDataBinder.addAction(
                viewHolder,
                actionItem1Text,
                emailAction
            )
        }
        if (!StringUtil.isNullOrEmpty(mobile)) {
            ActionsDataBinder.addAction(
                viewHolder,
                actionItem3Text,
                smsAction
            )
        }


        // An exception while reading the links is logged and ends the loop; actions already added
        // stay in place.
        try {

            val locationLinks = data.customURLLinks
            for (link in locationLinks) {
                val url = link.url
                val label = link.label
                val urlAction: View.OnClickListener = OnURLClickListener(url)
                ActionsDataBinder.addAction(this, label, urlAction)
            }
        } catch (exc: java.lang.Exception) {
            LogUtil.error("CasesViewHolder", "Error parsing JSON.", exc)
        }


        // A visible first button means at least one action was placed, so the row is shown and the
        // text rows lose their bottom padding.
        if ((actionButton1.visibility == View.VISIBLE)) {
            caseActionRow.visibility = View.VISIBLE
            certificationDue.setPadding(0, 0, 0, 0)
            caseWorker.setPadding(0, 0, 0, 0)
            ebtBalance.setPadding(0, 0, 0, 0)
            caseStatus.setPadding(0, 0, 0, 0)
        } else {
            caseActionRow.visibility = View.GONE

            val caseMembers = data.getCaseMembers(context)

            // With no actions row and no members, the last visible row among certification,
            // caseworker, balance and status gets the card's bottom padding.
            if (caseMembers == null) {
                val padding = context.getResources().getDimensionPixelSize(R.dimen.card_padding)
                if (certificationDue.visibility == View.VISIBLE) {
                    certificationDue.setPadding(0, 0, 0, padding)
                } else if (caseWorker.visibility == View.VISIBLE) {
                    caseWorker.setPadding(0, 0, 0, padding)
                } else if (ebtBalance.visibility == View.VISIBLE) {
                    ebtBalance.setPadding(0, 0, 0, padding)
                } else {
                    caseStatus.setPadding(0, 0, 0, padding)
                }
            }
        }

        // Item 0 is never acted on, so the overflow spinner is shown only when the adapter holds
        // at least one more item.
        if (menuAdapter.count > 1) {
            menu.visibility = View.VISIBLE
        } else {
            menu.visibility = View.GONE
        }
    }

    /**
     * Gives the actions row to anything holding this object as an ActionButtonViewHolder, such as
     * ActionsDataBinder.
     */
    override fun getActionsRow(): LinearLayout {
        return caseActionRow

    }

    override fun getFirstActionButton(): Button {
        return actionButton1

    }

    override fun getSecondActionButton(): Button {
        return actionButton2

    }

    override fun getOverflowSpinner(): Spinner {
        return menu
    }

    /**
     * This card has no progress button, so it always returns null.
     */
    override fun getProgressButton(): Void? {
        return null

    }
}
