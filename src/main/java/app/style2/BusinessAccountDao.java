/*
 * Static helpers around the business account table of the app's ORMLite database. Each method gets
 * the shared DAO from the database helper, runs one delete, query or upsert, and swallows any
 * exception by printing it. The query methods then return null, so callers must treat null both as
 * "not found" and as "failed".
 */
package app.style2;

import com.galtadex.owner.model.BusinessAccount;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

import db.AppDatabaseHelper;

public class BusinessAccountDao {

    public static void deleteAccount(BusinessAccount businessAccount) {
        try {
            AppDatabaseHelper
                    .getInstance()
                    .getBusinessAccountDao()
                    .delete(businessAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the local account row for one business entity; several rows may share an entity ID.
     */
    public static BusinessAccount findByEntityId(long businessEntityId) {
        try {
            QueryBuilder<BusinessAccount, String> queryBuilder = AppDatabaseHelper
                    .getInstance()
                    .getBusinessAccountDao()
                    .queryBuilder();
            queryBuilder.where().eq("businessEntityID", businessEntityId);
            List<BusinessAccount> results = queryBuilder.query();
            // With exactly one match it is returned at once; with several, the first row flagged
            // as owner wins, and if none is an owner the first row of the result is used. For
            // example, rows [staff, owner] give the owner row, and rows [staff, staff] give the
            // first staff row.
            if (results != null && results.size() > 0) {
                // Found the bus. account
                if (results.size() > 1) {
                    // Found more than one record with the same business account
                    // In this case we prefer the one of the account owner.
                    for (BusinessAccount account : results) {
                        if (account.isOwner()) {
                            return account;
                        }
                    }
                }
                return results.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BusinessAccount> getAllAccounts() {
        try {
            QueryBuilder<BusinessAccount, String> queryBuilder = AppDatabaseHelper
                    .getInstance()
                    .getBusinessAccountDao()
                    .queryBuilder();
            // Sorted by business name ascending; an empty table gives an empty list, a failure
            // gives null.
            queryBuilder.orderBy("businessName", true);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BusinessAccount getLastLoggedInAccount() {
        try {
            QueryBuilder<BusinessAccount, String> queryBuilder = AppDatabaseHelper
                    .getInstance()
                    .getBusinessAccountDao()
                    .queryBuilder();
            // Descending by last login date, so queryForFirst yields the most recent login, or
            // null for an empty table.
            queryBuilder.orderBy("lastLoginDate", false);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveAccount(BusinessAccount businessAccount) {
        try {
            // createOrUpdate inserts the row or replaces the one with the same ID, so saving an
            // existing account twice does not add a duplicate.
            AppDatabaseHelper
                    .getInstance()
                    .getBusinessAccountDao()
                    .createOrUpdate(businessAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
