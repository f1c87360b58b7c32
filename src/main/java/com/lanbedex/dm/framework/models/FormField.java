/*
 * Describes one form field: its id, value, type, label, hint, validation rules, identity-number
 * options, per-mode visibility flags and display options. A FormField is made either through the
 * nested Builder or by restoring it from a Parcel, and those two paths fill different sets of
 * fields. The Parcel constructor and writeToParcel must keep the same field order.
 * isVisibleInCurrentMode chooses one of the view, edit or create flags for a
 * FormGenerator.FormMode, where a null flag counts as visible.
 */
package com.lanbedex.dm.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.dm.framework.utils.FormGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormField implements Parcelable {

    /**
     * Sentinel meaning no input type was given; the field below and Builder.inputType both start
     * from it.
     */
    public static final int NO_INPUT_TYPE = -1;

    private String fieldID;

    private String value;

    private String fieldType;

    private String label;

    private String hint;

    private String codeTableName;

    /**
     * Written with Parcel.writeList, so each element is parceled as a Validation.
     */
    private List<Validation> validations;

    private FormIdentityField idNumberField;

    private List<FormIdentityType> identityTypes;

    private boolean mandatory;

    private int order;

    /**
     * Boxed Booleans so that null can mean "not set"; the is*ScreenInd getters treat null as true.
     */
    private Boolean viewScreenInd;
    private Boolean editScreenInd;
    private Boolean createScreenInd;

    private boolean defaultInd;

    private boolean multiSelectInd;

    private boolean filter;

    private int age;

    private String operator;

    private boolean hidden;

    private int inputType = NO_INPUT_TYPE;

    private boolean listInd;

    private boolean searchInd;

    private boolean hideZeroValues;

    public boolean isHiddenWhenEmpty() {
        return hiddenWhenEmpty;
    }

    private boolean hiddenWhenEmpty;

    /**
     * Raw map passed to writeSerializable, so its keys and values must be Serializable for
     * parceling to succeed.
     */
    private HashMap metaData;

    private boolean mask;

    private String defaultValue;

    /**
     * Parceled with writeSerializable and cast back on read.
     */
    private ClientType clientType;

    private String[] clientRoles;

    private boolean active;

    private boolean readOnly;

    public void setHiddenWhenEmpty(boolean hiddenWhenEmpty) {
        this.hiddenWhenEmpty = hiddenWhenEmpty;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Raw Creator; each method still returns FormField instances built from the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public FormField createFromParcel(Parcel parcel) {
            return new FormField(parcel);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };

    public FormField() {

    }

    /**
     * Mirrors writeToParcel step for step; adding a field means adding it in the same place in
     * both methods.
     */
    public FormField(Parcel parcel) {
        this.fieldID = parcel.readString();
        this.value = parcel.readString();
        this.fieldType = parcel.readString();
        this.label = parcel.readString();
        this.hint = parcel.readString();
        this.codeTableName = parcel.readString();
        this.validations = new ArrayList<>();
        // The lists are created first because readList fills an existing list rather than
        // returning one.
        parcel.readList(validations, getClass().getClassLoader());
        this.idNumberField = parcel.readParcelable(FormIdentityField.class.getClassLoader());
        this.identityTypes = new ArrayList<>();
        parcel.readList(identityTypes, FormIdentityType.class.getClassLoader());
        // Booleans travel as ints: 1 reads as true and any other value as false.
        this.mandatory = (parcel.readInt() == 1);
        this.order = parcel.readInt();
        // The three mode flags are never null after unparceling; a null flag was written as 1 and
        // so comes back as true, leaving visibility unchanged.
        this.viewScreenInd = (parcel.readInt() == 1);
        this.editScreenInd = (parcel.readInt() == 1);
        this.createScreenInd = (parcel.readInt() == 1);
        this.defaultInd = (parcel.readInt() == 1);
        this.multiSelectInd = (parcel.readInt() == 1);
        this.filter = (parcel.readInt() == 1);
        this.age = parcel.readInt();
        this.operator = parcel.readString();
        this.hidden = (parcel.readInt() == 1);
        this.inputType = parcel.readInt();
        this.listInd = (parcel.readInt() == 1);
        this.searchInd = (parcel.readInt() == 1);
        this.hideZeroValues = (parcel.readInt() == 1);
        this.hiddenWhenEmpty = (parcel.readInt() == 1);
        // Reads a Serializable and casts it back, matching the writeSerializable call in
        // writeToParcel.
        this.metaData = (HashMap) parcel.readSerializable();
        this.mask = (parcel.readInt() == 1);
        this.defaultValue = parcel.readString();
        this.clientType = (ClientType) parcel.readSerializable();
        this.clientRoles = parcel.createStringArray();
    }

    /**
     * Copies builder values only; listInd, searchInd, metaData, clientType and clientRoles are not
     * on the Builder and keep their defaults (false or null). Builder.editScreenInd and
     * createScreenInd are primitive, so they arrive as Boolean.FALSE unless set, while
     * viewScreenInd stays null. For example, a field built without withEditScreenInd is hidden in
     * EDIT mode but shown in VIEW mode.
     */
    private FormField(Builder builder) {
        this.fieldID = builder.fieldID;
        this.value = builder.value;
        this.label = builder.label;
        this.fieldType = builder.fieldType;
        this.hint = builder.hint;
        this.order = builder.order;
        this.mandatory = builder.mandatory;
        this.active = builder.active;
        this.validations = builder.validations;
        this.codeTableName = builder.codeTableName;
        this.identityTypes = builder.identityTypes;
        this.idNumberField = builder.idNumberField;
        this.viewScreenInd = builder.viewScreenInd;
        this.createScreenInd = builder.createScreenInd;
        this.editScreenInd = builder.editScreenInd;
        this.defaultInd = builder.defaultInd;
        this.multiSelectInd = builder.multiSelectInd;
        this.filter = builder.filter;
        this.age = builder.age;
        this.operator = builder.operator;
        this.hidden = builder.hidden;
        this.inputType = builder.inputType;
        this.hideZeroValues = builder.hideZeroValues;
        // The Builder names this hideWhenEmpty; it maps onto hiddenWhenEmpty.
        this.hiddenWhenEmpty = builder.hideWhenEmpty;
        this.readOnly = builder.readOnly;
        this.mask = builder.mask;
        this.defaultValue = builder.defaultValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLabel() {
        return label;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getInputType() {
        return inputType;
    }

    public int getOrder() {
        return order;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public List<Validation> getValidations() {
        return validations;
    }

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isActive() {
        return active;
    }

    public String getCodeTableName() {
        return codeTableName;
    }

    public String getHint() {
        return hint;
    }

    public int getAge() {
        return age;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.fieldID);
        parcel.writeString(this.value);
        parcel.writeString(this.fieldType);
        parcel.writeString(this.label);
        parcel.writeString(this.hint);
        parcel.writeString(this.codeTableName);
        parcel.writeList(this.validations);
        parcel.writeParcelable(this.idNumberField, 0);
        parcel.writeList(this.identityTypes);
        parcel.writeInt((mandatory ? 1 : 0));
        parcel.writeInt(this.order);
        // Writes through the getters, not the raw Booleans, so a null flag is written as 1.
        parcel.writeInt((isViewScreenInd() ? 1 : 0));
        parcel.writeInt((isEditScreenInd() ? 1 : 0));
        parcel.writeInt((isCreateScreenInd() ? 1 : 0));
        parcel.writeInt((defaultInd ? 1 : 0));
        parcel.writeInt((multiSelectInd ? 1 : 0));
        parcel.writeInt((filter ? 1 : 0));
        parcel.writeInt(this.age);
        parcel.writeString(this.operator);
        parcel.writeInt((hidden ? 1 : 0));
        parcel.writeInt(this.inputType);
        parcel.writeInt((listInd ? 1 : 0));
        parcel.writeInt((searchInd ? 1 : 0));
        parcel.writeInt((hideZeroValues ? 1 : 0));
        parcel.writeInt((hiddenWhenEmpty ? 1 : 0));
        // Pairs with the HashMap cast in the Parcel constructor.
        parcel.writeSerializable(this.metaData);
        parcel.writeInt((mask ? 1 : 0));
        parcel.writeString(this.defaultValue);
        parcel.writeSerializable(this.clientType);
        parcel.writeStringArray(this.clientRoles);

    }

    public List<FormIdentityType> getIdentityTypes() {
        return identityTypes;
    }

    public FormIdentityField getIdNumberField() {
        return idNumberField;
    }

    /**
     * @return true unless viewScreenInd is explicitly set to false
     */
    public boolean isViewScreenInd() {
        // Example: null gives true, TRUE gives true, FALSE gives false.
        return viewScreenInd == null || viewScreenInd;
    }

    /**
     * @return true unless createScreenInd is explicitly set to false
     */
    public boolean isCreateScreenInd() {
        return createScreenInd == null || createScreenInd;
    }

    /**
     * @return true unless editScreenInd is explicitly set to false
     */
    public boolean isEditScreenInd() {
        return editScreenInd == null || editScreenInd;
    }

    /**
     * A null mode shows the field in every case. Otherwise the flag for that mode decides, e.g.
     * EDIT with editScreenInd FALSE returns false. Any other enum constant falls to default and
     * hides the field.
     */
    public boolean isVisibleInCurrentMode(FormGenerator.FormMode mode) {
        if (mode == null) {
            return true;
        }
        switch (mode) {
            case VIEW:
                return isViewScreenInd();
            case EDIT:
                return isEditScreenInd();
            case CREATE:
                return isCreateScreenInd();
            default:
                return false;
        }
    }

    public boolean isDefaultInd() {
        return defaultInd;
    }

    public void setDefaultInd(boolean defaultInd) {
        this.defaultInd = defaultInd;
    }

    public boolean isMultiSelectInd() {
        return multiSelectInd;
    }

    public boolean isFilterEnabled() {
        return filter;
    }

    public void setCodeTableName(String codeTableName) {
        this.codeTableName = codeTableName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isListEnabled() {
        return listInd;
    }

    public boolean isSearchEnabled() {
        return searchInd;
    }

    /**
     * Plain getter despite having no "is" prefix; it returns the hideZeroValues flag.
     */
    public boolean hideZeroValues() {
        return hideZeroValues;
    }

    public void setMetaData(HashMap map) {
        this.metaData = map;
    }

    public HashMap getMetaData() {
        return this.metaData;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean isMask) {
        this.mask = isMask;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public String[] getClientRoles() {
        return clientRoles;
    }

    /**
     * Every setting starts at its Java default except inputType, which starts at NO_INPUT_TYPE;
     * each with* call overwrites the earlier value and returns the same Builder for chaining.
     */
    public final static class Builder {
        private String fieldID;

        private String value;

        private String label;

        private String fieldType;

        private String hint;

        private String codeTableName;

        private List<Validation> validations;

        private FormIdentityField idNumberField;

        private List<FormIdentityType> identityTypes;

        private boolean active;

        private boolean mandatory;

        private int order;

        private int age;

        private String operator;

        private int inputType = NO_INPUT_TYPE;

        /**
         * Only viewScreenInd is boxed here, so it is the only mode flag that can reach FormField
         * as null. The edit and create flags default to false.
         */
        private Boolean viewScreenInd;
        private boolean editScreenInd;
        private boolean createScreenInd;

        private boolean defaultInd;

        private boolean multiSelectInd;

        private boolean filter;

        private boolean hidden;

        private boolean hideZeroValues;

        private boolean hideWhenEmpty;

        private boolean readOnly;

        private boolean mask;

        private String defaultValue;

        private Builder() {
        }

        public Builder withMultiSelectInd(boolean multiSelectInd) {
            this.multiSelectInd = multiSelectInd;
            return this;
        }

        public Builder withFilter(boolean filter) {
            this.filter = filter;
            return this;
        }

        public Builder withDefaultInd(boolean defaultInd) {
            this.defaultInd = defaultInd;
            return this;
        }

        public Builder withHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder withInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder withEditScreenInd(boolean editScreenInd) {
            this.editScreenInd = editScreenInd;
            return this;
        }

        public Builder withCreateScreenInd(boolean createScreenInd) {
            this.createScreenInd = createScreenInd;
            return this;
        }

        /**
         * Autoboxes to a non-null Boolean, so once this is called isViewScreenInd reflects the
         * argument exactly.
         */
        public Builder withViewScreenInd(boolean viewScreenInd) {
            this.viewScreenInd = viewScreenInd;
            return this;
        }

        public Builder withIdNumberField(FormIdentityField idNumberField) {
            this.idNumberField = idNumberField;
            return this;
        }

        public Builder withIdentityTypes(List<FormIdentityType> identityTypes) {
            this.identityTypes = identityTypes;
            return this;
        }

        public Builder withCodeTableName(String codeTableName) {
            this.codeTableName = codeTableName;
            return this;
        }

        public Builder withValidations(List<Validation> validations) {
            this.validations = validations;
            return this;
        }

        public Builder withActive(boolean active) {
            this.active = active;
            return this;
        }

        public Builder withMandatory(boolean mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        public Builder withOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder withHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder withFieldType(String fieldType) {
            this.fieldType = fieldType;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withValue(String value) {
            this.value = value;
            return this;
        }

        public Builder withFieldID(String fieldID) {
            this.fieldID = fieldID;
            return this;
        }

        public Builder withAge(int age) {
            this.age = age;
            return this;
        }

        public Builder withOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder withHideWhenEmpty(boolean hideWhenEmpty) {
            this.hideWhenEmpty = hideWhenEmpty;
            return this;
        }

        public Builder withReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public Builder withMask(boolean mask) {
            this.mask = mask;
            return this;
        }

        public Builder withDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * Does no checks; each unset field keeps its default, including a null fieldID.
         */
        public FormField build() {
            return new FormField(this);
        }
    }
}
