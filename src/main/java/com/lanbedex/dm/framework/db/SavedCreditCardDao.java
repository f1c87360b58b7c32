/*
 * Reads saved cards through a single instance set by init, returning either all cards or the one
 * matching a card number.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SavedCreditCardDao extends BaseDMDao<SavedCreditCard> {

    private static SavedCreditCardDao instance;
    public static SavedCreditCardDao getInstance(){
        return instance;
    }

    static void init(Dao<SavedCreditCard, Long> dao) throws SQLException{
        instance = new SavedCreditCardDao(dao);
    }


    SavedCreditCardDao(Dao<SavedCreditCard, Long> dao) throws SQLException {
        super(dao);
    }

    public List<SavedCreditCard> list() throws SQLException{

        return getORMLiteDao().queryForAll();
    }

    public SavedCreditCard readByCardNumber(String cardNumber) throws SQLException{

        // The card number must match the cardNumber column exactly; the rows go to
        // readAtMostOneCheck with its message.
        return readAtMostOneCheck(getORMLiteDao().queryForEq("cardNumber", cardNumber), "There can only be one card with a specific card number");
    }

}
