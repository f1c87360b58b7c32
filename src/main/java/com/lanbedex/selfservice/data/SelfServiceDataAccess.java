/*
 * Singleton data layer for the self-service app, sitting over the citizen framework's local
 * database and adding five custom dashboard card types. Services, case members, case payments and
 * case programs each follow the same load, save and list cycle. A load call checks a "loaded" flag
 * in shared preferences and, unless a refresh is forced, broadcasts success at once; otherwise it
 * starts the matching loader. The save methods write rows inside a Transaction, set the flag only
 * on success, and always broadcast the outcome. The list methods read rows back into display
 * objects. init must run before getInstance.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.core.util.Pair;

import com.lanbedex.citizenframeworklib.data.db.CaseMember;
import com.lanbedex.citizenframeworklib.data.db.CaseMemberDao;
import com.lanbedex.citizenframeworklib.data.db.Payment;
import com.lanbedex.citizenframeworklib.data.db.PaymentDao;
import com.lanbedex.citizenframeworklib.data.db.Program;
import com.lanbedex.citizenframeworklib.data.db.ProgramDao;
import com.lanbedex.citizenframeworklib.data.db.Service;
import com.lanbedex.citizenframeworklib.data.db.ServiceDao;
import com.lanbedex.citizenframeworklib.data.models.CaseMemberData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.citizenframeworklib.data.models.PaymentData;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.selfservice.cases.members.CaseMemberListData;
import com.lanbedex.selfservice.cases.members.CaseMemberLoader;
import com.lanbedex.selfservice.cases.payments.CasePaymentsLoader;
import com.lanbedex.selfservice.cases.payments.PaymentListData;
import com.lanbedex.selfservice.cases.programs.CaseProgramsLoader;
import com.lanbedex.selfservice.lib.R;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.raltalor.collect.android.utilities.MoneyUtil;

public class SelfServiceDataAccess extends CitizenDataAccess {

    /**
     * These are prefixes: the per-case broadcast name is the prefix with the case ID appended,
     * e.g. "caseMembersLoaded" + "42" gives "caseMembersLoaded42", so listeners for different
     * cases do not receive each other's events.
     */
    public static final String BROADCAST_CASE_MEMBERS_LOADED = "caseMembersLoaded";
    public static final String BROADCAST_CASE_PROGRAMS_LOADED = "caseProgramsLoaded";
    public static final String BROADCAST_CASE_PAYMENTS_LOADED = "casePaymentsLoaded";

    /**
     * Set once by init and never cleared; getInstance throws while it is null.
     */
    private static SelfServiceDataAccess instance;

    /**
     * Each pair links a dashboard item key to the DashboardData subclass that represents it; the
     * list is rebuilt on every call.
     */
    @Override
    protected List<Pair<String, Class<? extends DashboardData>>> loadCustomDashboardItems() {

        List<Pair<String, Class<? extends DashboardData>>> classes = new ArrayList<>();
        classes.add(new Pair<String, Class<? extends DashboardData>> ("SERVICES", ServiceDashboardData.class));
        classes.add(new Pair<String, Class<? extends DashboardData>> ("CASES", CaseDashboardData.class));
        classes.add(new Pair<String, Class<? extends DashboardData>> ("APPLICATIONS", ApplicationsDashboardData.class));
        classes.add(new Pair<String, Class<? extends DashboardData>> ("CASE_CARDS", MultipleCaseDashboardData.class));
        classes.add(new Pair<String, Class<? extends DashboardData>> ("CASE", CaseInstanceDashboardData.class));
        return classes;
    }

    /**
     * Private so that instances are created only through init.
     */
    private SelfServiceDataAccess(Context applicationContext, BaseFileCacheUtil fileCacheUtil) {
        super(applicationContext,fileCacheUtil);
    }

    /**
     * Only the first call creates the instance; later calls are ignored, even if they pass a
     * different context or cache util.
     */
    public static void init(Context applicationContext, BaseFileCacheUtil fileCacheUtil) {
        if (instance == null) {
            instance = new SelfServiceDataAccess(applicationContext, fileCacheUtil);
        }
    }

    public static SelfServiceDataAccess getInstance() {
        if (instance == null) {
            throw new RuntimeException("CitizenDataAccess singleton accessed before initialisation.");
        }

        return instance;
    }

    /**
     * With the flag set and no refresh requested, "ServicesLoaded" is broadcast as true without
     * starting ServicesLoader, so listeners run the same code path whether or not data was
     * fetched.
     */
    public void loadServices(boolean refreshData, ProgressBar progressBar) {

        boolean isLoaded = sharedPreferences.isServicesLoaded();

        if (isLoaded && !refreshData) {
            sendBroadcast("ServicesLoaded", true);
            return;
        }

        ServicesLoader servicesLoader = new ServicesLoader(applicationContext, progressBar);
        servicesLoader.loadServices();
    }

    /**
     * On failure, the stored rows and the loaded flag stay as they were, but the broadcast still
     * goes out with false so that waiting screens can stop.
     */
    void saveServices(List<ServiceData> servicesList, boolean success) {

        if (success) {
            resetDatabaseItems(Service.class, ServiceDao.getInstance(), servicesList);
            sharedPreferences.setServicesLoaded(true);
        }

        sendBroadcast("ServicesLoaded", success);
    }

    /**
     * The query has no filter, so every stored service is returned, wrapped so that callers cannot
     * modify the list.
     */
    public List<ServiceData> listServices() {

        ServiceDao serviceDao     = ServiceDao.getInstance();
        QueryBuilder<Service, Long> queryBuilder = serviceDao.getORMLiteDao().queryBuilder();

        return Collections.unmodifiableList(listDatabaseItems(ServiceData.class, queryBuilder));
    }

    /**
     * Matches the row by serviceID, and readAtMostOneCheck is given the message for the case where
     * more than one row matches. If no row exists, nothing is written and no error is raised.
     */
    void updateService(ServiceData serviceData) throws SQLException {
        ServiceDao serviceDao = ServiceDao.getInstance();
        QueryBuilder<Service,Long> queryBuilder = serviceDao.getORMLiteDao().queryBuilder();
        queryBuilder.where().eq("serviceID",serviceData.getServiceID());

        Service service = serviceDao.readAtMostOneCheck(queryBuilder.query(),"serviceID field should be unique");
        if(service!=null) {
            serviceData.assignDetailsToDBObject(service);
            serviceDao.update(service);
        }
    }

    public String getCaseMembersLoadedBroadcast(String caseID) {
        return BROADCAST_CASE_MEMBERS_LOADED + caseID;
    }

    public String getCaseProgramsLoadedBroadcast(String caseID) {
        return BROADCAST_CASE_PROGRAMS_LOADED + caseID;
    }

    /**
     * This method reads the flag through the SelfServiceSharedPreferences singleton, whereas the
     * services and payments paths use the inherited sharedPreferences field.
     */
    public void loadCaseMembers(Context context, String caseID, boolean refreshData, ProgressBar progressBar) {
        boolean isLoaded = SelfServiceSharedPreferences.getInstance().isCaseMembersLoaded(caseID);

        if (isLoaded && !refreshData) {
            sendBroadcast(getCaseMembersLoadedBroadcast(caseID), true);
            return;
        }

        CaseMemberLoader caseMemberLoader = new CaseMemberLoader(context, progressBar);
        caseMemberLoader.loadCaseMembers(caseID);
    }

    /**
     * Inside one Transaction.run, all members of the case are deleted before the new ones are
     * inserted, so the stored set is replaced rather than merged. An empty list clears the case's
     * members and still marks it loaded.
     */
    public void saveCaseMembers(final List<CaseMemberData> caseMembers, boolean success, final String caseID) {
        if (success) {

            Transaction.run(new Transaction.Work() {
                public void work() throws Exception {
                    CaseMemberDao caseMemberDao = CaseMemberDao.getInstance();
                    caseMemberDao.deleteForCase(caseID);

                    for (CaseMemberData caseMember:caseMembers) {
                        CaseMember m = new CaseMember();
                        caseMember.assignDetailsToDBObject(m);
                        caseMemberDao.insert(m);
                    }
                }
            });


            // The flag is set only after the transaction has run, so a later load without refresh
            // skips the network.
            SelfServiceSharedPreferences.getInstance().setCaseMembersLoaded(caseID);
        }

        sendBroadcast(getCaseMembersLoadedBroadcast(caseID), success);
    }

    /**
     * Builds one display row per stored member of the case: a name with an optional suffix and
     * age, the role as looked-up text, the order and the custom body text.
     */
    public List<CaseMemberListData> listCaseMembers(final String caseID) {
        CaseMemberDao caseMemberDao     = CaseMemberDao.getInstance();
        final QueryBuilder<CaseMember,Long> queryBuilder = caseMemberDao.getORMLiteDao().queryBuilder();

        // where().eq throws the checked SQLException, and Transaction.Work.work declares throws
        // Exception, so the filter is built inside this wrapper.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                queryBuilder.where().eq("caseID", caseID);
            }
        });

        List<CaseMemberData> rawData = listDatabaseItems(CaseMemberData.class, queryBuilder);
        List<CaseMemberListData> processed = new ArrayList<>();
        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();

        for (CaseMemberData caseMemberData: rawData) {
            // The suffix is stored as a code. When it is non-empty it is swapped for its
            // "DMPersonSuffix" lookup value, and an unknown code becomes null, so no suffix is
            // shown.
            String title = caseMemberData.getSuffix();

            if (StringUtil.isNotNullOrEmpty(title)) {
                CodeLookupEntry entry = codeLookupCollection.get("DMPersonSuffix", title, true);
                title = entry == null ? null : entry.getValue();
            }

            String name = ClientUtil.createName("", applicationContext, caseMemberData.getFirstName(), caseMemberData.getMiddleName(), caseMemberData.getLastName(), title);
            String dateOfBirth = caseMemberData.getDateOfBirth();

            // The age is only appended when a date of birth is present; the client_name_age string
            // combines the name with the age in whole years from DateUtil.calculateAge.
            if (StringUtil.isNotNullOrEmpty(dateOfBirth)) {
                int age = DateUtil.calculateAge(DateUtil.parseISODateString(dateOfBirth));
                name = applicationContext.getString(R.string.client_name_age, name, String.valueOf(age));
            }

            String roleString = null;

            // The title variable is reused here to hold the role code, which is looked up under
            // "DMCaseRole".
            title = caseMemberData.getRole();
            CodeLookupEntry entry = codeLookupCollection.get("DMCaseRole", title, true);
            // A role code with no lookup entry leaves roleString null rather than showing the raw
            // code.
            roleString = entry != null ? entry.getValue() : roleString;

            CaseMemberListData data = new CaseMemberListData(caseMemberData.getClientID(), name, roleString, caseMemberData.getOrder(), caseMemberData.getListCustomBodyText());
            processed.add(data);
        }

        return processed;
    }

    public CaseMemberData readCaseMember(final String caseMemberID, final String caseID) {
        // The row is read inside Transaction.get, and its fields are then copied into a fresh
        // CaseMemberData.
        CaseMember caseMember = Transaction.get(new Transaction.Getter<CaseMember>() {
            @Override
            public CaseMember get() throws Exception {
                CaseMemberDao caseMemberDao = CaseMemberDao.getInstance();
                return caseMemberDao.readCaseMember(caseMemberID, caseID);
            }
        });
        final CaseMemberData caseMemberData = new CaseMemberData();
        caseMemberData.setDetailsFromDBObject(caseMember);
        return caseMemberData;
    }

    public String getCasePaymentsLoadedBroadcast(String caseID) {
        return BROADCAST_CASE_PAYMENTS_LOADED + caseID;
    }

    /**
     * Same pattern as loadCaseMembers, but it reads the flag through the inherited
     * sharedPreferences field.
     */
    public void loadCasePayments(Context context, String caseID, boolean refreshData, ProgressBar progressBar) {
        boolean isLoaded = sharedPreferences.isCasePaymentsLoaded(caseID);

        if (isLoaded && !refreshData) {
            sendBroadcast(getCasePaymentsLoadedBroadcast(caseID), true);
            return;
        }

        CasePaymentsLoader paymentLoader = new CasePaymentsLoader(context, progressBar);
        paymentLoader.loadCasePayments(caseID);
    }

    public void saveCasePayments(final List<PaymentData> paymentData, boolean success, final String caseID) {
        if (success) {

            // The case's existing payments are deleted and the new list is inserted within one
            // Transaction.run, which replaces the stored set.
            Transaction.run(new Transaction.Work() {
                public void work() throws Exception {
                    PaymentDao paymentDao = PaymentDao.getInstance();

                    paymentDao.deleteByCaseID(caseID);

                    for (PaymentData data : paymentData) {
                        Payment payment = new Payment();
                        data.assignDetailsToDBObject(payment);
                        // Every payment stored here has showInUserPayments forced to false,
                        // whatever the incoming data held.
                        payment.setShowInUserPayments(false);
                        paymentDao.insert(payment);
                    }
                }
            });

            sharedPreferences.setCasePaymentsLoaded(caseID);
        }

        sendBroadcast(getCasePaymentsLoadedBroadcast(caseID), success);
    }

    /**
     * Converts each stored payment of the case into list display data, using the currency code
     * saved in shared preferences.
     */
    public List<PaymentListData> listCasePayments(final String caseID) {
        PaymentDao paymentDao     = PaymentDao.getInstance();
        final QueryBuilder<Payment,Long> queryBuilder = paymentDao.getORMLiteDao().queryBuilder();

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                queryBuilder.where().eq("caseID", caseID);
            }
        });

        List<PaymentData> rawData   = listDatabaseItems(PaymentData.class, queryBuilder);
        List<PaymentListData> processed = new ArrayList<>();
        String currencyCode = sharedPreferences.getCurrencyCode();

        for (PaymentData paymentData : rawData) {
            // A missing payment date gives an empty date string instead of a parse attempt.
            Date paymentDate = StringUtil.isNullOrEmpty(paymentData.getPaymentDate()) ? null : DateUtil.parseISODateString(paymentData.getPaymentDate());
            String date = paymentDate == null ? "" : DateUtil.relativeDateInShortFormat(applicationContext, paymentDate);
            String amount = MoneyUtil.format(currencyCode, paymentData.getAmount());
            CharSequence customBodyText = StringUtil.formatHTML(paymentData.getListCustomBodyText());
            // The status line joins the localized payment status with the HTML-formatted custom
            // body text through StringUtil.combineLines.
            CharSequence statusAmount = StringUtil.combineLines(applicationContext, new CharSequence[]{paymentData.getPaymentStatusLocalizedString(), customBodyText});

            PaymentListData data = new PaymentListData(paymentData.getPaymentID(),
                    date, amount, statusAmount,
                    paymentData.getOrder(),
                    paymentData.toMap(),
                    paymentData.getInternalID());

            processed.add(data);
        }

        return processed;
    }

    public void loadCasePrograms(Context context, String caseID, boolean refreshData, ProgressBar progressBar) {
        boolean isLoaded = SelfServiceSharedPreferences.getInstance().isCaseProgramsLoaded(caseID);

        if (isLoaded && !refreshData) {
            sendBroadcast(getCaseProgramsLoadedBroadcast(caseID), true);
            return;
        }

        CaseProgramsLoader caseProgramsLoader = new CaseProgramsLoader(context, progressBar);
        caseProgramsLoader.loadPrograms(caseID);
    }

    /**
     * Unlike the members and payments saves, nothing is deleted, so programs already stored are
     * left unchanged and only new ones are added.
     */
    public void saveCasePrograms(final List<Program> programs, boolean success, final String caseID) {
        if (success) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {

                    // Only insert programs not already stored for a case
                    for (Program program : programs) {
                        // The lookup uses only the program ID and "CASE", not caseID. A program
                        // already stored under that ID is therefore not inserted again, whichever
                        // case it was saved for.
                        Program caseProgram = ProgramDao.getInstance().readAtMostOneByProgramID(program.getProgramID(), "CASE");

                        if (caseProgram == null) {
                            ProgramDao.getInstance().insert(program);
                        }
                    }
                }
            });

            // Marked loaded even when every program in the list was already present.
            SelfServiceSharedPreferences.getInstance().setCaseProgramsLoaded(caseID);
        }

        sendBroadcast(getCaseProgramsLoadedBroadcast(caseID), success);
    }

    /**
     * Reads by the numeric internal ID inside Transaction.get and copies the row into a new
     * PaymentData.
     */
    public PaymentData readPayment(final long paymentID) {
        return Transaction.get(new Transaction.Getter<PaymentData>() {
            @Override
            public PaymentData get() throws Exception {
                Payment payment = PaymentDao.getInstance().read(paymentID);
                PaymentData paymentData = new PaymentData();
                paymentData.setDetailsFromDBObject(payment);
                return paymentData;
            }
        });
    }

}
