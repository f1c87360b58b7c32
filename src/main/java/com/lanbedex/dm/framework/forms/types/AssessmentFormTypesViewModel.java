/*
 * Builds the assessment form type list as one flat sequence in which each active category is
 * followed by its active assessment types; categories left with no active types are dropped.
 * BaseFormTypesViewModel calls loadFormTypes from its IO thread and handles starring and
 * publishing.
 */
package com.lanbedex.dm.framework.forms.types;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.util.ArrayList;
import java.util.List;

public class AssessmentFormTypesViewModel extends BaseFormTypesViewModel {
	/**
	 * Starts null and is read at load time, so setTags must be called before loadData to affect
	 * the first load.
	 */
	private String[] tags;

	private AssessmentFormTypesViewModel(final Application application) {
		super(application, StarredFormsPreference.TYPE_ASSESSMENT);
	}

	@Override
	protected List<FormTypeItem> loadFormTypes() {
		final List<FormTypeItem> types = new ArrayList<>();
		final List<AssessmentTypeCategory> categories = Transaction.get(new Transaction.Getter<List<AssessmentTypeCategory>>() {
			@Override
			public List<AssessmentTypeCategory> get() throws Exception {
				return AssessmentTypeCategoryDao.getInstance().readAll();
			}
		});
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				final List<FormTypeItem> categoryTypes = new ArrayList<>();
				// Example: category A (active) holding t1 active and t2 inactive, then category B
				// inactive, yields [A, t1]; B is skipped entirely.
				for (final AssessmentTypeCategory category : categories) {
					// The scratch list is cleared before the active check, so types from an
					// earlier category never leak into the next.
					categoryTypes.clear();
					if (!category.isActive()) {
						continue;
					}
					final List<AssessmentType> assessmentTypes = category.getAssessmentTypes(tags);
					for (final AssessmentType assessmentType : assessmentTypes) {
						if (!assessmentType.isActive()) {
							continue;
						}
						assessmentType.setAssessmentTypeCategory(category);
						categoryTypes.add(assessmentType);
					}
					if (!categoryTypes.isEmpty()) {
						types.add(category);
						types.addAll(categoryTypes);
					}
				}
			}
		});
		return types;
	}

	public void setTags(final String[] tags) {
		this.tags = tags;
	}

	public static class Factory extends ViewModelProvider.NewInstanceFactory {
		private final Application application;

		public Factory(final Application application) {
			this.application = application;
		}

		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
			// The constructor is private, so this factory is the only way to build the view model;
			// modelClass is ignored.
			return (T)new AssessmentFormTypesViewModel(application);
		}
	}
}
