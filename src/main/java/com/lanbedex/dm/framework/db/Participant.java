/*
 * Participant entity stored through ORMLite, also passed between Android components as a Parcel
 * and offered as a selectable person. It links to an owning record through the
 * relatedID/relatedType pair that setRelatable writes and getRelatable resolves. It loads extra
 * fields from DynamicDataDAO inside a Transaction, and getParticipantData merges the fixed columns
 * with those dynamic fields into one string map. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.lanbedex.dm.framework.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatableDao;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

@DatabaseTable
public class Participant extends LogicallyDeletable
      implements DynamicDataRelatable, Parcelable, Uploadable, SelectablePerson
{
   /**
    * Column names shared with ParticipantDAO, which builds its where-clauses from them.
    */
   public static final String COLUMN_RELATED_ID = "relatedID";
   public static final String COLUMN_RELATED_TYPE = "relatedType";
   public static final String DM_PARTICIPANT_TYPE = "DMParticipantType";
   public static final String COLUMN_ID = "sorID";
   public static final String FIELD_TYPE_ID = "type";
   public static final String FIELD_NAME_ID = "name";
   @DatabaseField(generatedId = true)
   private long internalID;
   @DatabaseField(columnName = COLUMN_ID)
   private String sorID;
   @DatabaseField
   private String type;
   @DatabaseField
   private String localisedType;
   @DatabaseField
   private String name;
   @DatabaseField
   private String firstName;
   @DatabaseField
   private String lastName;

   /**
    * Set to -1 by setRelatable(null); together with relatedType it identifies the owning record.
    */
   @DatabaseField(columnName = COLUMN_RELATED_ID)
   private long relatedID;

   @DatabaseField(columnName = COLUMN_RELATED_TYPE)
   private ParticipantRelatable.RelatedType relatedType;

   @DatabaseField
   private int order;

   @DatabaseField
   private boolean readOnly;


   public Participant()
   {

   }

   /**
    * Reads fields in the same order and with the same types as writeToParcel; reordering or
    * retyping either side shifts every later value.
    */
   public Participant(Parcel in)
   {
      internalID = in.readLong();
      sorID = in.readString();
      type = in.readString();
      localisedType = in.readString();

      name = in.readString();
      firstName = in.readString();
      lastName = in.readString();

      relatedID = in.readLong();
      // The enum travels through Serializable, so a null relatedType survives the round trip.
      relatedType = (ParticipantRelatable.RelatedType) in.readSerializable();

      order = in.readInt();

      // The boolean was written as 1 or 0, so any other value reads back as false.
      readOnly = in.readInt() == 1;
   }

   public String getSorID()
   {
      return sorID;
   }

   public void setSorID(String sorID)
   {
      this.sorID = sorID;
   }

   public String getType()
   {
      return type;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public String getLocalisedType()
   {
      return localisedType;
   }

   public void setLocalisedType(String localisedType)
   {
      this.localisedType = localisedType;
   }

   // SelectablePerson
   public String getName()
   {
      return name;
   }

   // SelectablePerson
   public String getLocalisedRole()
   {
      return getLocalisedType();
   }

   // SelectablePerson
   public Client.GENDER_TYPE getGenderType()
   {
      // No gender, age or birth date columns exist on this entity, so these SelectablePerson
      // methods return fixed values: UNKNOWN, -1 and null.
      return Client.GENDER_TYPE.UNKNOWN;
   }

   // SelectablePerson
   public String getFirstName()
   {
      return firstName;
   }

   // SelectablePerson
   public String getLastName()
   {
      return lastName;
   }

   // SelectablePerson
   public int getAge()
   {
      return -1;
   }

   // SelectablePerson
   public String getDateOfBirth()
   {
      return null;
   }

   public List<DynamicData> getDynamicData()
   {
      // Runs the DynamicDataDAO lookup through Transaction.get, keyed by this participant as the
      // relatable.
      return Transaction.get(new Transaction.Getter<List<DynamicData>>()
      {
         public List<DynamicData> get() throws Exception
         {
            return DynamicDataDAO.getInstance().listByRelatable(Participant.this);
         }
      });
   }

   public DynamicDataRelatable.RelatableType getDynamicDataRelatableType()
   {
      return RelatableType.PARTICIPANT;
   }

   /**
    * Splits on single spaces and keeps the first token as firstName and the last as lastName, so
    * "Ann Marie Lee" gives "Ann" and "Lee". A null or empty name leaves both parts unchanged.
    */
   public void setName(String name)
   {
      this.name = name;

      if (StringUtil.isNullOrEmpty(name) == false)
      {
         String[] valueParts = name.split(" ");

         if (valueParts.length >= 1)
         {
            this.firstName = valueParts[0];
         }

         // A one-word name such as "Ann" sets only firstName; any earlier lastName is kept.
         if (valueParts.length >= 2)
         {
            this.lastName = valueParts[valueParts.length - 1];
         }
      }
   }

   /**
    * Null clears the link to relatedID -1 and a null type. getRelatable then passes those values
    * to ParticipantRelatableDao.
    */
   public void setRelatable(ParticipantRelatable relatable)
   {
      if (relatable == null)
      {
         relatedID = -1;
         relatedType = null;
      }
      else
      {
         relatedID = relatable.getInternalID();
         relatedType = relatable.getParticipantRelatedType();
      }
   }

   public ParticipantRelatable getRelatable() throws SQLException
   {
      return ParticipantRelatableDao.getInstance().getParticipantRelatable(this.relatedID,
            this.relatedType);
   }

   public int getOrder()
   {
      return order;
   }

   public void setOrder(int order)
   {
      this.order = order;
   }

   public long getInternalID()
   {
      return internalID;
   }

   /**
    * Same sorID field as setSorID and getSorID, under a second spelling.
    */
   public void setSORID(String sorID)
   {
      this.sorID = sorID;
   }

   public String getSORID()
   {
      return this.sorID;
   }

   public boolean isReadOnly()
   {
      return readOnly;
   }

   public void setReadOnly(boolean readOnly)
   {
      this.readOnly = readOnly;
   }

   public int describeContents()
   {
      return 0;
   }

   /**
    * Field order here must match the Parcel constructor. readOnly is written as an int because it
    * is read back with readInt.
    */
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeLong(internalID);
      dest.writeString(sorID);
      dest.writeString(type);
      dest.writeString(localisedType);

      dest.writeString(name);
      dest.writeString(firstName);
      dest.writeString(lastName);

      dest.writeLong(relatedID);
      dest.writeSerializable(relatedType);

      dest.writeInt(order);

      dest.writeInt(readOnly ? 1 : 0);
   }

   public static Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>()
   {
      @Override
      public Participant createFromParcel(Parcel in)
      {
         return new Participant(in);
      }

      @Override
      public Participant[] newArray(int size)
      {
         return new Participant[size];
      }
   };

   /**
    * Fixed keys are put first. A dynamic field whose ID equals one of them, such as "name", is
    * skipped, so the column value wins. readOnly becomes "true" or "false".
    */
   public HashMap<String, String> getParticipantData()
   {
      HashMap<String, String> dataMap = new HashMap<String, String>();
      List<DynamicData> dynamicData = getDynamicData();

      dataMap.put("participantID", getSORID());
      dataMap.put("name", getName());
      dataMap.put("type", getType());
      dataMap.put("typeStr", getLocalisedType());
      dataMap.put("readOnly", String.valueOf(isReadOnly()));

      for (DynamicData data : dynamicData)
      {
         // Among dynamic entries with the same field ID, the first in the list is kept.
         if (dataMap.containsKey(data.getFieldID()) == false)
         {
            dataMap.put(data.getFieldID(), data.getValue());
         }
      }
      return dataMap;
   }

   /**
    * Intentionally does nothing; Uploadable requires the method.
    */
   public void update() throws SQLException
   {
   }

   public ClientRelatable getClientRelatable()
   {
      return null;
   }

   public boolean isCustomDataLoaded()
   {
      return true;
   }

   public String getReference()
   {
      return null;
   }
}
