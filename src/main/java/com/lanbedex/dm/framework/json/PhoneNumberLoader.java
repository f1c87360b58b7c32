/*
 * Stores phone numbers parsed from JSON under one parent and returns their internal ids as
 * strings, in input order. An entry whose phone id already exists under the same parent is left
 * unchanged, and its stored id is returned. Every other entry becomes a new row with its list
 * position as order. Its number is passed through PhoneNumberGenerator with the entry's custom
 * data, and that custom data is stored against the saved row.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.db.PhoneNumberDao;
import com.lanbedex.dm.framework.db.relatables.PhoneRelatable;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.PhoneNumberGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhoneNumberLoader {
    public static List<String> insertPhoneNumbers(List<JSONPhoneNumber> jsonPhones, PhoneRelatable phoneRelatable, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<String> idList = new ArrayList<>();
        // A null list returns an empty list.
        if (jsonPhones != null) {
            PhoneNumberDao phoneDao = PhoneNumberDao.getInstance();

            for (int i = 0; i < jsonPhones.size(); i++) {
                JSONPhoneNumber jsonPhone = jsonPhones.get(i);
                String sorid = jsonPhone.getPhoneID();
                // Reuse requires a non-empty phone id that is already stored for this parent.
                // Entries with a null or empty id are always inserted as new rows. For a list
                // holding an existing "A" followed by an entry with no id, the result is A's
                // stored id followed by the new row's id.
                if (!StringUtil.isNullOrEmpty(sorid) && phoneDao.readByIDandRelatable(phoneRelatable, sorid) != null) {
                    idList.add(Long.toString(phoneDao.readByIDandRelatable(phoneRelatable, sorid).getInternalID()));
                    continue;
                }

                PhoneNumber phoneEntity = new PhoneNumber();
                phoneEntity.setRelatable(phoneRelatable);
                phoneEntity.setSORPhoneNumberID(sorid);
                phoneEntity.setPhoneNumber(jsonPhone.getNumber());
                phoneEntity.setPhoneType(jsonPhone.getPhoneType());
                phoneEntity.setDescription(jsonPhone.getDescription());
                phoneEntity.setReadOnly(jsonPhone.isReadOnly());
                // Order is the index in the JSON list, counting reused entries too. In the example
                // above, the new row gets order 1.
                phoneEntity.setOrder(i);

                List<DynamicData> customData = jsonPhone.getCustomData();
                // The number set above is replaced by the generator's output, which is computed
                // from that number, the custom data and the preferences.
                phoneEntity.setPhoneNumber(PhoneNumberGenerator.INSTANCE.generateNumber(phoneEntity.getPhoneNumber(), customData, sharedPreferences));

                phoneDao.insert(phoneEntity);

                // Insert Custom Data mapped to the Custom Screen Database.
                DynamicScreenLoader.insertDynamicData(phoneEntity, customData);

                // The internal id is read after the insert, once the row is saved.
                idList.add(Long.toString(phoneEntity.getInternalID()));

            }
        }

        return idList;
    }
}
