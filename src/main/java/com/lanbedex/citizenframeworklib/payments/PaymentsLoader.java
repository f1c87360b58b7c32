/*
 * Fetches the citizen's payments from the server and stores them locally, and separately turns a
 * receipt response into an encrypted cached PDF. The constructor injects the data access and
 * request helpers, so loadPayments must come after construction; it sends an asynchronous request
 * whose result reaches serverResponse. That callback moves to the IO thread and calls
 * parseServerResponse, which schedules its own IO task. There the informational text and last
 * payment time go to shared preferences, each entry of "data" becomes a PaymentData in server
 * order, payable types are written in one transaction, and the list is saved.
 */
package com.lanbedex.citizenframeworklib.payments;

import android.content.Context;
import android.util.Base64;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.PayableType;
import com.lanbedex.citizenframeworklib.data.models.PaymentData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsLoader
{
    /**
     * Log tag used for every parse error logged below.
     */
    private static final String TAG = "DashboardLoader";
    /**
     * Response key holding the informational text shown with the payments.
     */
    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    /**
     * Shared preferences key under which that informational text is stored.
     */
    public static final String INFORMATIONAL_KEY = "payments";

    /**
     * These two fields stay null until the injection call in the constructor runs.
     */
    @Inject CitizenDataAccess citizenDataAccess;
    @Inject CitizenServerRequestUtil citizenServerRequestUtil;

    private final Context context;
    private final ProgressBar progressBar;
    /**
     * Passed to the request helper as its result callback, so parsing never runs on the thread
     * that delivers the response.
     */
    private final ServerResponse serverResponse = result -> DMExecutors.ioThread(() -> parseServerResponse(result.getJsonResponse()));

    public PaymentsLoader(Context context, ProgressBar progressBar)
    {
        this.context = context;
        this.progressBar = progressBar;

        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    /**
     * Returns the cached file name, or null when the response is absent or has no "pdf" key.
     * android.util.Base64.decode throws IllegalArgumentException on malformed input, and nothing
     * here catches it.
     */
    public static String saveReceipt(Context context, HTTPResult result)
    {
        JSONObject data = result.getJsonResponse();
        if (data != null && data.has("pdf"))
        {
            String pdf = data.optString("pdf");
            byte[] pdfBytes = Base64.decode(pdf, Base64.DEFAULT);

            String fileName;
            // A server-supplied name goes through receiptFileName, so only its last path part is
            // used.
            if (data.has("fileName"))
                fileName = receiptFileName(data.optString("fileName"));
            else
                fileName = "downloaded.pdf";

            // Only ciphertext is written to the cache, and the returned name is what a caller
            // needs in order to find it again.
            byte[] encryptedArray = CipherUtil.getInstance().encryptBytes(pdfBytes, context);
            SelfServiceFileCacheUtil.getInstance().saveInternalFile(null, fileName, encryptedArray, true);
            return fileName;
        }

        return null;
    }

    /**
     * File.getName keeps only the last path part, so "docs/2/receipt.pdf" gives "receipt.pdf" and
     * "a/.." gives "..". Empty, "." and ".." fall back to the default, so the name never points at
     * a directory.
     */
    private static String receiptFileName(String fileName)
    {
        String name = new File(fileName).getName();
        if (StringUtil.isNullOrEmpty(name) || name.equals(".") || name.equals(".."))
            return "downloaded.pdf";
        return name;
    }

    /**
     * init must run before sendPaymentRequest, because it hands the helper the callback and
     * progress bar this request reports to.
     */
    public void loadPayments()
    {
        citizenServerRequestUtil.init(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        citizenServerRequestUtil.sendPaymentRequest();
    }

    /**
     * When the response is null or lacks "data", savePayments gets a null list and false as its
     * second flag, unlike the parsed branch.
     */
    public void parseServerResponse(JSONObject responseJSON)
    {
        DMExecutors.ioThread(() -> {
           if (responseJSON == null || !responseJSON.has("data"))
              citizenDataAccess.savePayments(null, false, true);
           else
           {
               // optString returns "" for a missing key, so an earlier stored text is overwritten
               // with an empty one.
               String informationalText = responseJSON.optString(INFORMATIONAL_MESSAGE);
               new CitizenSharedPreferences(context).setInformationalFor(INFORMATIONAL_KEY, informationalText);

               // A parse failure throws a RuntimeException on the IO thread, so savePayments is
               // never reached for that response.
               List<PaymentData> payments = parseJSONForPayments(responseJSON);
               citizenDataAccess.savePayments(payments, true, true);
           }
        });
    }

    /**
     * Besides building the list, it stores lastPaymentDateTime and saves payable types, so calling
     * it has side effects. Any malformed part aborts the whole parse.
     */
    private List<PaymentData> parseJSONForPayments(JSONObject responseJSON)
    {
        List<PaymentData> payments = new ArrayList<>();
        try
        {
            JSONArray paymentsArray;
            paymentsArray = responseJSON.getJSONArray("data");

            // The null fallback together with the emptiness check means a missing or empty value
            // leaves the stored date-time as it was.
            String lastPaymentDateTimeString = responseJSON.optString("lastPaymentDateTime", null);
            if (!StringUtil.isNullOrEmpty(lastPaymentDateTimeString))
                new CitizenSharedPreferences(context).setLastPaymentDateTime(lastPaymentDateTimeString);

            Gson gson = new Gson();
            for (int paymentPosition = 0; paymentPosition < paymentsArray.length(); paymentPosition++)
            {
                JSONObject paymentAsObject = paymentsArray.getJSONObject(paymentPosition);
                // The indented text is what Gson parses and also what the error log shows. Gson
                // ignores the whitespace.
                String jsonString = paymentAsObject.toString(2);

                try
                {
                    PaymentData payment = gson.fromJson(jsonString, PaymentData.class);
                    // Order is the index in the server array, so the third entry gets 2 and stored
                    // payments can be put back in server order.
                    payment.setOrder(paymentPosition);

                    // "paymentCustomData" wins when present. Otherwise "customData" is used. A
                    // value that is not a JSON array gives null from optJSONArray, so nothing is
                    // set.
                    String customPaymentData = "paymentCustomData";
                    if (!paymentAsObject.has(customPaymentData))
                        customPaymentData = "customData";
                    JSONArray customPaymentDataJSON = paymentAsObject.optJSONArray(customPaymentData);
                    if (customPaymentDataJSON != null)
                        payment.setCustomPaymentData(customPaymentDataJSON.toString());

                    payments.add(payment);
                }
                catch (JsonSyntaxException ex)
                {
                    String message = "Error converting json to value object '" + jsonString + "'.";
                    LogUtil.error(TAG, message, ex);
                    throw new RuntimeException(ex);
                }
            }

            JSONArray payableTypesArray = responseJSON.optJSONArray("payableTypes");
            // A null case reference means only the payable types are stored and no case is
            // updated.
            savePayableTypes(gson, payableTypesArray, null);
        }
        catch (JSONException ex)
        {
            LogUtil.error(TAG, "Error parsing json response...", ex);
            throw new RuntimeException(ex);
        }

        return payments;
    }

    /**
     * A null array does nothing. Every entry is parsed before anything is written, so a bad entry
     * throws before the database is touched.
     */
    protected void savePayableTypes(Gson gson, JSONArray payableTypesArray, String caseReference) throws JSONException
    {
        if (payableTypesArray != null)
        {
            final List<PayableType> payableTypes = new ArrayList<>();
            for (int payableTypePosition = 0; payableTypePosition < payableTypesArray.length(); payableTypePosition++)
            {
                JSONObject payableTypeAsObject = payableTypesArray.getJSONObject(payableTypePosition);
                String jsonString = payableTypeAsObject.toString(2);

                try
                {
                    PayableType payableType = gson.fromJson(jsonString, PayableType.class);
                    payableTypes.add(payableType);
                }
                catch (JsonSyntaxException ex)
                {
                    String message = "Error converting json to value object '" + jsonString + "'.";
                    LogUtil.error(TAG, message, ex);
                    throw new RuntimeException(ex);
                }
            }

            // All payable types are added inside one transaction rather than one write each.
            Transaction.run(new Transaction.Work()
            {
                @Override
                public void work() throws Exception
                {
                    citizenDataAccess.addPayableTypes(payableTypes);
                }
            });

            if (!StringUtil.isNullOrEmpty(caseReference))
            {
                CaseData caseData = citizenDataAccess.readCase(caseReference);
                // The ID array has the same length and order as payableTypes, so three types give
                // three IDs at indexes 0 to 2.
                String[] paymentTypes = new String[payableTypes.size()];
                for(int position = 0; position < paymentTypes.length; position++)
                {
                    PayableType payableType = payableTypes.get(position);
                    paymentTypes[position] = payableType.getPaymentTypeID();
                }
                caseData.setPaymentTypeIDs(paymentTypes);
                citizenDataAccess.saveCase(caseData, true, false, null);
            }
        }
    }
}
