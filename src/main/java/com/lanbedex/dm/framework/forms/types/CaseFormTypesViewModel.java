/*
 * Builds the case form type list as a flat sequence of active categories, each followed by its
 * active types that canShowType accepts; categories with no such types are dropped. A subclass can
 * narrow the list by overriding canShowType.
 */
package com.lanbedex.dm.framework.forms.types;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CaseFormTypesViewModel extends BaseFormTypesViewModel {
	private String[] tags;

	public CaseFormTypesViewModel(final Application application) {
		super(application, StarredFormsPreference.TYPE_CASE_FORM);
	}

	@Override
	protected List<FormTypeItem> loadFormTypes() {
		final List<FormTypeItem> types = new ArrayList<>();
		final CaseFormTypeCategoryDao caseFormTypeCategoryDao = CaseFormTypeCategoryDao.getInstance();
		// With no DAO instance the load returns an empty list, so both the full and the starred
		// lists are posted empty.
		if (caseFormTypeCategoryDao == null) {
			return new ArrayList<>();
		}
		final List<CaseFormTypeCategory> categories = Transaction.get(new Transaction.Getter<List<CaseFormTypeCategory>>() {
			@Override
			public List<CaseFormTypeCategory> get() throws Exception {
				return caseFormTypeCategoryDao.readAll();
			}
		});
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				final List<FormTypeItem> categoryTypes = new ArrayList<>();
				// Same grouping as the assessment loader: with category A holding active c1 and
				// c2, where canShowType rejects c2, the output gets [A, c1].
				for (final CaseFormTypeCategory category : categories) {
					categoryTypes.clear();
					if (!category.isActive()) {
						continue;
					}
					final List<CaseFormType> caseFormTypes = category.getCaseFormTypes(tags, false);
					for (final CaseFormType caseFormType : caseFormTypes) {
						// canShowType is called only for active types, and an SQLException it
						// throws leaves the work method into Transaction.run.
						if (!caseFormType.isActive() || !canShowType(caseFormType)) {
							continue;
						}
						caseFormType.setCaseFormTypeCategory(category);
						categoryTypes.add(caseFormType);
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

	/**
	 * Hook for subclasses; the default accepts every type. It runs inside the transaction, so an
	 * override can read the database.
	 */
	protected boolean canShowType(final CaseFormType caseFormType) throws SQLException {
		return true;
	}

	public void setTags(String[] tags) {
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
			return (T)new CaseFormTypesViewModel(application);
		}
	}

}
