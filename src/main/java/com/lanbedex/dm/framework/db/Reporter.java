/*
 * Persists who reported an intake: name, type, optional telephone and email, report time, and the
 * Intake it belongs to. The name getter needs a Context so that a missing name can be shown as a
 * localized anonymous label.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class Reporter  {

    /**
     * Matches ORMLite's default column for the intake foreign field; ReporterDao.listForIntake
     * queries on it.
     */
    public static final String COLUMN_NAME_INTAKE_ID = "intake_id";
    @DatabaseField(generatedId = true)
    private long id;

    public long getInternalID() {
        return id;
    }

    @DatabaseField
    private String reporterName;

    @DatabaseField
    private String reporterType;

    @DatabaseField(canBeNull = true)
    private String reporterTelephone;

    @DatabaseField(canBeNull = true)
    private String reporterEmail;

    /**
     * Without foreignAutoRefresh, a loaded Reporter's intake holds only its ID, not the full
     * Intake.
     */
    @DatabaseField(foreign = true)
    private Intake intake;

    @DatabaseField
    private Date reportDateTime;

    /**
     * Null or empty names return the anonymous string resource, so callers never see a stored
     * empty value.
     */
    public String getReporterName(Context context) {
        return StringUtil.isNullOrEmpty(reporterName) ? context.getString(R.string.reporter__name_anonymous) : reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterType() {
        return reporterType;
    }

    public void setReporterType(String reporterType) {
        this.reporterType = reporterType;
    }

    public String getReporterTelephone() {
        return reporterTelephone;
    }

    public void setReporterTelephone(String reporterTelephone) {
        this.reporterTelephone = reporterTelephone;
    }

    public String getReporterEmail() {
        return reporterEmail;
    }

    public void setReporterEmail(String reporterEmail) {
        this.reporterEmail = reporterEmail;
    }

    public void setIntake(Intake intake) {
        this.intake = intake;
    }

    public Date getReportDateTime() {
        return reportDateTime;
    }

    public void setReportDateTime(Date reportDateTime) {
        this.reportDateTime = reportDateTime;
    }
}
