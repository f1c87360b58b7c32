/*
 * Holds bindable fields for one assessment instance and fills them asynchronously. The constructor
 * reads the type name, form summary and assessed clients inside a Transaction on the IO executor,
 * then posts to the given handler to set every observable field. Until that post runs, the strings
 * and the date are null and copyEnabled is false.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.os.Handler;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.DMExecutors;

import java.util.Date;

public class AssessmentInstanceViewModel extends BaseObservable {

    public final ObservableField<String> assessmentTypeName = new ObservableField<>();
    public final ObservableField<String> assessmentClients = new ObservableField<>();
    public final ObservableField<String> assessmentProgress = new ObservableField<>();
    public final ObservableField<String> assessmentSummary = new ObservableField<>();
    /**
     * Stays false until the assessment type's copy flag has been loaded.
     */
    public final ObservableBoolean copyEnabled = new ObservableBoolean(false);
    public final ObservableField<Date> assessmentDate = new ObservableField<>();

    public AssessmentInstanceViewModel(final Handler mainHandler, final AssessmentInstance assessmentInstance) {

        // The reads go through Transaction.run on the IO thread, which keeps database access off
        // the calling thread.
        DMExecutors.ioThread(() -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                AssessmentType assessmentType = assessmentInstance.getAssessmentType();
                String assessmentTypeName = assessmentType.getLocaleName();
                String assessmentInstanceSummary = assessmentInstance.getFormInstance().getSummary();
                String assessmentClients = assessmentInstance.getAssessedClients();

                // The fields are set on the handler's thread; the status and created date are also
                // read there, outside the transaction.
                mainHandler.post(() -> {
                    AssessmentInstanceViewModel.this.assessmentTypeName.set(assessmentTypeName);
                    AssessmentInstanceViewModel.this.assessmentSummary.set(assessmentInstanceSummary);
                    AssessmentInstanceViewModel.this.assessmentClients.set(assessmentClients);
                    AssessmentInstanceViewModel.this.assessmentProgress.set(assessmentInstance.getLocalisedStatus());
                    AssessmentInstanceViewModel.this.assessmentDate.set(assessmentInstance.getCreatedDateTime());
                    copyEnabled.set(assessmentType.isCopyEnabled());
                });
            }
        }));
    }
}
