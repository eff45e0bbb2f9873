/*
 * Runs one OrmLite SQLite helper per process for three tables: saved credit cards, menu page
 * images and business accounts. Callers use getInstance and then a DAO getter. onCreate builds the
 * full schema at version 3, and onUpgrade adds any tables an older install lacks.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * volatile lets the double-checked locking below publish a fully built helper to other
     * threads.
     */
    private static volatile AppDatabaseHelper instance;

    private AppDatabaseHelper(Context context) {
        // The database file is named "user_credit_cards" at schema version 3. Table configuration
        // is read from the raw resource.
        super(context, "user_credit_cards", null, 3, R.raw.bm_ormlite_config);
    }

    /**
     * Uses the application context from App.getInstance(), so that must be set before the first
     * call.
     */
    public static AppDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AppDatabaseHelper(App.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Any failure is rethrown unchecked, so a half-built schema fails loudly instead of being
     * used.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserCreditCard.class);
            TableUtils.createTable(connectionSource, MenuPageImage.class);
            TableUtils.createTable(connectionSource, BusinessAccount.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Dao<UserCreditCard, Long> getUserCreditCardDao() throws SQLException {
        return getDao(UserCreditCard.class);
    }

    public Dao<MenuPageImage, Long> getMenuPageImageDao() throws SQLException {
        return getDao(MenuPageImage.class);
    }

    public Dao<BusinessAccount, String> getBusinessAccountDao() throws SQLException {
        return getDao(BusinessAccount.class);
    }

    /**
     * Going from 1 to 3 creates both newer tables, from 2 to 3 only BusinessAccount, and from 1 to
     * 2 only MenuPageImage. Existing tables are left untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            if (newVersion == 2) {
                TableUtils.createTable(connectionSource, MenuPageImage.class);
            } else if (newVersion == 3) {
                if (oldVersion == 1) {
                    TableUtils.createTable(connectionSource, MenuPageImage.class);
                }
                TableUtils.createTable(connectionSource, BusinessAccount.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
