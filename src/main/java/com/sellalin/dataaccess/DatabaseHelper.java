/*
 * Opens, creates and migrates the app's local SQLite database through ORMLite, and hands out one
 * DAO per entity table. Callers fetch DAOs through the getters, which create each DAO on first use
 * and reuse it until close() resets it. For a fresh database onCreate builds every table in one
 * pass. For an older database onUpgrade runs the versioned migration steps in ascending order.
 * Each step is a private helper that issues raw SQL through one of the cached DAOs, then logs and
 * swallows its own failure so the later steps still run.
 */
package com.sellalin.dataaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sellalin.dataaccess.model.DBBaseCurrency;
import com.sellalin.dataaccess.model.DBCreditCard;
import com.sellalin.dataaccess.model.DBExchangeRate;
import com.sellalin.dataaccess.model.DBLocalNotification;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.dataaccess.model.DBParkingArea;
import com.sellalin.dataaccess.model.DBParkingProfile;
import com.sellalin.dataaccess.model.DBParkingTariff;
import com.sellalin.dataaccess.model.DBParkingTimeSchedule;
import com.sellalin.dataaccess.model.DBPayment;
import com.sellalin.dataaccess.model.DBPaymentHistoryItem;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier;
import com.sellalin.dataaccess.model.DBSeasonalCard;
import com.sellalin.dataaccess.model.DBSeasonalRecurringPaymentSettings;
import com.sellalin.dataaccess.model.DBSeasonalStatus;
import com.sellalin.dataaccess.model.DBTicketDetail;
import com.sellalin.dataaccess.model.DBTicketStatus;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.dataaccess.model.DBVoucher;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * A single instance owns the connection source that every DAO below shares, so raw statements sent
 * through any of its DAOs reach the same database file.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Public so callers can use the same log tag; every log line in the migration helpers uses it.
     */
    public static final String TAG = DatabaseHelper.class.getName();

    private static final String DATABASE_NAME = "db.sqlite";
    /**
     * The Android open helper compares this with the version stored in the file: a new file goes
     * to onCreate, a lower stored version goes to onUpgrade. Raising it requires a matching
     * oldVersion block in onUpgrade.
     */
    private static final int DATABASE_VERSION = 14;

    /**
     * Cached DAOs, one per entity, start as null and are filled on first use by their getters. The
     * second type argument is the Java type of the entity's id, which is String for some entities
     * and Integer for others.
     */
    private RuntimeExceptionDao<DBParkingArea, String> parkingAreaRuntimeDao = null;
    private RuntimeExceptionDao<DBTransientCard, String> transientCardRuntimeDao = null;
    private RuntimeExceptionDao<DBParking, String> parkingRuntimeDao = null;
    private RuntimeExceptionDao<DBLocalNotification, Integer> localNotificationRuntimeDao = null;
    private RuntimeExceptionDao<DBTicketStatus, Integer> ticketStatusRuntimeDao = null;
    private RuntimeExceptionDao<DBTicketDetail, Integer> ticketDetailRuntimeDao = null;
    private RuntimeExceptionDao<DBExchangeRate, Integer> exchangeRateRuntimeDao = null;
    private RuntimeExceptionDao<DBBaseCurrency, Integer> baseCurrencyRuntimeDao = null;
    private RuntimeExceptionDao<DBParkingProfile, String> parkingProfileRuntimeDao = null;
    private RuntimeExceptionDao<DBParkingTariff, Integer> parkingTariffRuntimeDao = null;
    private RuntimeExceptionDao<DBParkingTimeSchedule, Integer> parkingTimeScheduleRuntimeDao = null;
    private RuntimeExceptionDao<DBVoucher, String> voucherRuntimeDao = null;
    private RuntimeExceptionDao<DBSeasonal, String> seasonalRuntimeDao = null;
    private RuntimeExceptionDao<DBSeasonalStatus, Integer> seasonalStatusRuntimeExceptionDao = null;
    private RuntimeExceptionDao<DBSeasonalRecurringPaymentSettings, Integer> seasonalRecurringPaymentSettingsRuntimeExceptionDao = null;
    private RuntimeExceptionDao<DBSeasonalCard, Integer> seasonalCardRuntimeExceptionDao = null;
    private RuntimeExceptionDao<DBSeasonalAccessIdentifier, Integer> seasonalAccessIdentifierRuntimeExceptionDao = null;
    private RuntimeExceptionDao<DBPayment, String> paymentDao;
    private RuntimeExceptionDao<DBPaymentHistoryItem, Integer> paymentHistoryItemDao;
    private RuntimeExceptionDao<DBCreditCard, Integer> creditCardRuntimeDao;

    /**
     * The raw ormlite_config resource gives ORMLite a prebuilt table configuration, so it does not
     * have to read annotations by reflection when it builds DAOs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void close() {
        // The parent helper closes the database first, and only then are the cached DAOs cleared.
        super.close();

        // Once these fields are null, the next getter call asks the helper for a fresh DAO instead
        // of returning one bound to the closed connection.
        this.parkingAreaRuntimeDao = null;
        this.transientCardRuntimeDao = null;
        this.parkingRuntimeDao = null;
        this.localNotificationRuntimeDao = null;
        this.ticketStatusRuntimeDao = null;
        this.ticketDetailRuntimeDao = null;
        this.exchangeRateRuntimeDao = null;
        this.baseCurrencyRuntimeDao = null;
        this.parkingProfileRuntimeDao = null;
        this.parkingTariffRuntimeDao = null;
        this.parkingTimeScheduleRuntimeDao = null;
        this.voucherRuntimeDao = null;
        this.seasonalRuntimeDao = null;
        this.seasonalStatusRuntimeExceptionDao = null;
        this.seasonalCardRuntimeExceptionDao = null;
        this.seasonalAccessIdentifierRuntimeExceptionDao = null;
        this.paymentDao = null;
        this.paymentHistoryItemDao = null;
    }

    /**
     * Every DAO getter follows the same lazy pattern. The first call obtains a RuntimeExceptionDao
     * from the helper and stores it, and later calls return the stored one. This DAO rethrows
     * SQLException as RuntimeException, which is why the migration helpers catch RuntimeException.
     */
    public RuntimeExceptionDao<DBTransientCard, String> getTransientCardRuntimeDao() {
        if (this.transientCardRuntimeDao == null)
            this.transientCardRuntimeDao = this.getRuntimeExceptionDao(DBTransientCard.class);

        return this.transientCardRuntimeDao;
    }

    public RuntimeExceptionDao<DBExchangeRate, Integer> getExchangeRateRuntimeDao() {
        if (this.exchangeRateRuntimeDao == null)
            this.exchangeRateRuntimeDao = this.getRuntimeExceptionDao(DBExchangeRate.class);

        return this.exchangeRateRuntimeDao;
    }

    public RuntimeExceptionDao<DBBaseCurrency, Integer> getBaseCurrencyRuntimeDao() {
        if (this.baseCurrencyRuntimeDao == null)
            this.baseCurrencyRuntimeDao = this.getRuntimeExceptionDao(DBBaseCurrency.class);

        return this.baseCurrencyRuntimeDao;
    }

    public RuntimeExceptionDao<DBTicketStatus, Integer> getTicketStatusRuntimeDao() {
        if (this.ticketStatusRuntimeDao == null)
            this.ticketStatusRuntimeDao = this.getRuntimeExceptionDao(DBTicketStatus.class);

        return this.ticketStatusRuntimeDao;
    }

    public RuntimeExceptionDao<DBSeasonalStatus, Integer> getSeasonalStatusRuntimeExceptionDao() {
        if (this.seasonalStatusRuntimeExceptionDao == null)
            this.seasonalStatusRuntimeExceptionDao = this.getRuntimeExceptionDao(DBSeasonalStatus.class);

        return this.seasonalStatusRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<DBSeasonalRecurringPaymentSettings, Integer> getSeasonalRecurringPaymentSettingsRuntimeExceptionDao() {
        if(this.seasonalRecurringPaymentSettingsRuntimeExceptionDao == null)
            this.seasonalRecurringPaymentSettingsRuntimeExceptionDao = this.getRuntimeExceptionDao(DBSeasonalRecurringPaymentSettings.class);

        return this.seasonalRecurringPaymentSettingsRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<DBSeasonalCard, Integer> getSeasonalCardRuntimeExceptionDao() {
        if(this.seasonalCardRuntimeExceptionDao == null)
            this.seasonalCardRuntimeExceptionDao = this.getRuntimeExceptionDao(DBSeasonalCard.class);

        return this.seasonalCardRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<DBSeasonalAccessIdentifier, Integer> getSeasonalAccessIdentifierRuntimeDao() {
        if(this.seasonalAccessIdentifierRuntimeExceptionDao == null)
            this.seasonalAccessIdentifierRuntimeExceptionDao = this.getRuntimeExceptionDao(DBSeasonalAccessIdentifier.class);

        return this.seasonalAccessIdentifierRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<DBSeasonal, String> getSeasonalRuntimeDao() {
        if (this.seasonalRuntimeDao == null)
            this.seasonalRuntimeDao = this.getRuntimeExceptionDao(DBSeasonal.class);

        return this.seasonalRuntimeDao;
    }

    public RuntimeExceptionDao<DBTicketDetail, Integer> getTicketDetailRuntimeDao() {
        if (this.ticketDetailRuntimeDao == null)
            this.ticketDetailRuntimeDao = this.getRuntimeExceptionDao(DBTicketDetail.class);

        return this.ticketDetailRuntimeDao;
    }

    public RuntimeExceptionDao<DBLocalNotification, Integer> getLocalNotificationRuntimeDao() {
        if (this.localNotificationRuntimeDao == null)
            this.localNotificationRuntimeDao = this.getRuntimeExceptionDao(DBLocalNotification.class);

        return this.localNotificationRuntimeDao;
    }

    public RuntimeExceptionDao<DBParkingArea, String> getParkingAreaRuntimeDao() {
        if (this.parkingAreaRuntimeDao == null)
            this.parkingAreaRuntimeDao = this.getRuntimeExceptionDao(DBParkingArea.class);

        return this.parkingAreaRuntimeDao;
    }

    public RuntimeExceptionDao<DBParking, String> getParkingRuntimeDao() {
        if (this.parkingRuntimeDao == null)
            this.parkingRuntimeDao = this.getRuntimeExceptionDao(DBParking.class);

        return this.parkingRuntimeDao;
    }

    public RuntimeExceptionDao<DBParkingProfile, String> getParkingProfileRuntimeDao() {
        if (this.parkingProfileRuntimeDao == null)
            this.parkingProfileRuntimeDao = this.getRuntimeExceptionDao(DBParkingProfile.class);

        return this.parkingProfileRuntimeDao;
    }

    public RuntimeExceptionDao<DBParkingTimeSchedule, Integer> getParkingTimeScheduleRuntimeDao() {
        if (this.parkingTimeScheduleRuntimeDao == null)
            this.parkingTimeScheduleRuntimeDao = this.getRuntimeExceptionDao(DBParkingTimeSchedule.class);

        return this.parkingTimeScheduleRuntimeDao;
    }

    public RuntimeExceptionDao<DBVoucher, String> getVoucherRuntimeDao() {
        if (this.voucherRuntimeDao == null)
            this.voucherRuntimeDao = this.getRuntimeExceptionDao(DBVoucher.class);

        return this.voucherRuntimeDao;
    }

    public RuntimeExceptionDao<DBParkingTariff, Integer> getParkingTariffRuntimeDao() {
        if (this.parkingTariffRuntimeDao == null)
            this.parkingTariffRuntimeDao = this.getRuntimeExceptionDao(DBParkingTariff.class);

        return this.parkingTariffRuntimeDao;
    }

    /**
     * The migration helpers also use this getter to send CREATE TABLE and ADD COLUMN statements
     * for the payment tables, not only to read and write DBPayment rows.
     */
    public RuntimeExceptionDao<DBPayment, String> getPaymentRuntimeDao() {
        if (paymentDao == null)
            this.paymentDao = this.getRuntimeExceptionDao(DBPayment.class);

        return paymentDao;
    }

    public RuntimeExceptionDao<DBPaymentHistoryItem, Integer> getPaymentHistoryItemRuntimeDao() {
        if (paymentHistoryItemDao == null)
            this.paymentHistoryItemDao = this.getRuntimeExceptionDao(DBPaymentHistoryItem.class);

        return paymentHistoryItemDao;
    }

    public RuntimeExceptionDao<DBCreditCard, Integer> getCreditCardRuntimeDao() {
        if (creditCardRuntimeDao == null)
            this.creditCardRuntimeDao = this.getRuntimeExceptionDao(DBCreditCard.class);

        return creditCardRuntimeDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            // The tables are created in a fixed order, and any failure jumps to the catch and
            // stops the remaining creations.
            TableUtils.createTable(connectionSource, DBParkingArea.class);
            TableUtils.createTable(connectionSource, DBTransientCard.class);
            TableUtils.createTable(connectionSource, DBTicketDetail.class);
            TableUtils.createTable(connectionSource, DBTicketStatus.class);
            TableUtils.createTable(connectionSource, DBLocalNotification.class);
            TableUtils.createTable(connectionSource, DBParking.class);
            TableUtils.createTable(connectionSource, DBExchangeRate.class);
            TableUtils.createTable(connectionSource, DBBaseCurrency.class);
            TableUtils.createTable(connectionSource, DBSeasonal.class);
            TableUtils.createTable(connectionSource, DBSeasonalRecurringPaymentSettings.class);
            TableUtils.createTable(connectionSource, DBSeasonalStatus.class);
            TableUtils.createTable(connectionSource, DBParkingProfile.class);
            TableUtils.createTable(connectionSource, DBParkingTariff.class);
            TableUtils.createTable(connectionSource, DBParkingTimeSchedule.class);
            TableUtils.createTable(connectionSource, DBVoucher.class);
            TableUtils.createTable(connectionSource, DBSeasonalCard.class);
            TableUtils.createTable(connectionSource, DBSeasonalAccessIdentifier.class);
            TableUtils.createTable(connectionSource, DBPayment.class);
            TableUtils.createTable(connectionSource, DBPaymentHistoryItem.class);
            TableUtils.createTable(connectionSource, DBCreditCard.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrowing unchecked aborts the open, so the app does not run against a partially
            // created schema.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // These three steps touch only the tables they name, so within the block their order does
        // not matter.
        if (oldVersion < 2) {
            this.addPresenceAreaColumnsToSeasonalStatus();
            this.addBinaryDataToSeasonalAccessIdentifier();
            this.createPaymentsTables();
        }

        if (oldVersion < 3)
            this.addReviewEnableColumnsToParking();

        if (oldVersion < 4)
            this.addLastPeripheralUpdateDate();

        if (oldVersion < 5) {
            this.createSeasonalRecurringPaymentSettingsTables();
            this.addSeasonalRenewalInfo();
        }

        // Reached by files at versions 4 and 5 as well as older ones. The column check guards
        // against adding the peripheral-update columns twice, since a file coming from version 3
        // or below has just added them in the block for < 4.
        if (oldVersion < 6)
            this.checkLastPeripheralUpdateDate();

        if (oldVersion < 7) {
            this.addSeasonalAllowedToParking();
            this.addSeasonalRecurringPaymentSettingsStatus();
        }
        if (oldVersion < 8) {
            this.createCreditCardTable();
        }
        if (oldVersion < 9) {
            this.addTransientAndOccupancyAllowedToParking();
        }
        if (oldVersion < 10) {
            this.addSeasonalHasReccurringPermission();
        }

        if (oldVersion < 11) {
            this.addParkingQRCodePrefixNeeded();
        }
        if (oldVersion < 12) {
            this.addEventDataToTransientCard();
        }

        if (oldVersion < 13) {
            // Both helpers drop and recreate their tables with an id primary key, so every
            // existing row in dbticketdetail, dbparkingtariff and dbparkingtimeschedule is lost
            // during this upgrade.
            this.composedTitcketDetailsPrimaryKey();
            this.composedParkingTariffAndTimeSchedulePrimaryKey();
        }

        // Upgrading from 13 to 14 runs only this block: two payment columns and one transient-card
        // column.
        if (oldVersion < 14) {
            this.addOrganizationDataToPayment();
            this.addCanBeExtendedToTransientCard();
        }
    }

    private void addCanBeExtendedToTransientCard() {
        // Adds the canBeExtended column as BOOLEAN with the statement that SQLStatementCreator
        // builds. If the column already exists or the statement fails, the error is logged and the
        // upgrade goes on.
        try {

            this.getTransientCardRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTransientCard.class, "canBeExtended", SQLStatementCreator.FieldType.BOOLEAN));
            Log.d(TAG, "onUpgrade: 14.2 addCanBeExtendedToTransientCard");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < " + DATABASE_VERSION, e);
        }
    }

    private void addOrganizationDataToPayment() {
        // Both columns are added in the same try, so if the first statement throws, the second is
        // skipped along with it.
        try {

            this.getPaymentRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBPayment.class, "organizationName", SQLStatementCreator.FieldType.STRING));
            this.getPaymentRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBPayment.class, "organizationAddress", SQLStatementCreator.FieldType.STRING));
            Log.d(TAG, "onUpgrade: 14.1 addCanBeExtendedToTransientCard");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < " + DATABASE_VERSION, e);
        }
    }

    private void composedParkingTariffAndTimeSchedulePrimaryKey() {
        // Rebuilds the tariff and time-schedule tables by dropping them and issuing CREATE TABLE
        // with an `id` VARCHAR primary key and a foreign key to dbparking. This catches Exception,
        // not just RuntimeException, so any error ends the rebuild and is only logged.
        try {

            // The true flag makes ORMLite ignore drop errors, such as a missing table, so the
            // CREATE that follows still runs.
            TableUtils.dropTable(this.getParkingTariffRuntimeDao(), true);

            // The columns in this DDL must match what the ormlite_config resource maps for
            // DBParkingTariff, or later reads and writes through the DAO will fail.
            this.getParkingTariffRuntimeDao().executeRaw("CREATE TABLE `dbparkingtariff` (`id` VARCHAR , `label` VARCHAR , `value` DOUBLE , `parkingProfile` VARCHAR ,  FOREIGN KEY(`parkingProfile`) REFERENCES dbparking(`jwParkingId`) , PRIMARY KEY (`id`) ) ");

            TableUtils.dropTable(this.getParkingTimeScheduleRuntimeDao(), true);

            // executeRaw runs against the helper's shared database, so this statement creates
            // dbparkingtimeschedule whichever DAO sends it.
            this.getParkingTariffRuntimeDao().executeRaw("CREATE TABLE `dbparkingtimeschedule` (`id` VARCHAR , `period` DOUBLE , `label` VARCHAR , `from` VARCHAR , `to` VARCHAR , `parkingProfile` VARCHAR ,  FOREIGN KEY(`parkingProfile`) REFERENCES dbparking(`jwParkingId`) , PRIMARY KEY (`id`) ) ");
        } catch (Exception e) {
            Log.e(TAG, "onUpgrade: oldVersion < 12", e);
        }
    }

    private void composedTitcketDetailsPrimaryKey() {
        // Drops dbticketdetail and creates it again with an `id` VARCHAR primary key and a foreign
        // key to dbtransientcard(`id`). All ticket-detail rows stored before the upgrade are
        // discarded.
        try {

            TableUtils.dropTable(this.getTicketDetailRuntimeDao(), true);

            // Stores the date twice: dateUTC as VARCHAR and dateGMT as INTEGER, matching the
            // UTC/GMT pair added to dbticketstatus in version 4.
            this.getTicketDetailRuntimeDao().executeRaw("CREATE TABLE `dbticketdetail` (`id` VARCHAR , `plate` VARCHAR , `toPayValue` DOUBLE , `toPayCurrency` VARCHAR , `amountValue` DOUBLE , `amountCurrency` VARCHAR , `paidValue` DOUBLE , `paidCurrency` VARCHAR , `validationResult` VARCHAR , `dateUTC` VARCHAR , `dateGMT` INTEGER , `status` VARCHAR , `transientCard` VARCHAR ,  FOREIGN KEY(`transientCard`) REFERENCES dbtransientcard(`id`) , PRIMARY KEY (`id`) ) ");

        } catch (Exception e) {
            Log.e(TAG, "onUpgrade: oldVersion < 12", e);
        }
    }


    private void addEventDataToTransientCard() {
        // Adds three STRING columns in order. A failure on one skips the ones after it, but
        // columns added before the failure stay in place.
        try {

            this.getTransientCardRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTransientCard.class, "jwEventId", SQLStatementCreator.FieldType.STRING));
            this.getTransientCardRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTransientCard.class, "eventTitle", SQLStatementCreator.FieldType.STRING));
            this.getTransientCardRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTransientCard.class, "eventImageUrl", SQLStatementCreator.FieldType.STRING));
            Log.d(TAG, "onUpgrade: 12.1 addEventDataToTransientCard");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 12", e);
        }
    }

    private void addParkingQRCodePrefixNeeded() {
        // Adds a BOOLEAN qrCodePrefixNeeded column to dbparking. Rows that existed before take the
        // column's default value, as decided by the statement SQLStatementCreator builds.
        try {
            this.getParkingRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBParking.class, "qrCodePrefixNeeded", SQLStatementCreator.FieldType.BOOLEAN));
            Log.d(TAG, "onUpgrade: 5.1 addSeasonalRenewalInfo");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 5", e);
        }
    }

    private void addSeasonalHasReccurringPermission() {
        // Adds a BOOLEAN hasRecurringPermission column to dbseasonal through the seasonal DAO.
        try {
            this.getSeasonalRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonal.class, "hasRecurringPermission", SQLStatementCreator.FieldType.BOOLEAN));
            Log.d(TAG, "onUpgrade: 5.1 addSeasonalRenewalInfo");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 5", e);
        }
    }

    private void addTransientAndOccupancyAllowedToParking() {
        // transientAllowed is added first and occupancyAllowed second, in one try, so an error on
        // the first leaves both columns missing.
        try {
            this.getParkingRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBParking.class, "transientAllowed", SQLStatementCreator.FieldType.BOOLEAN));
            this.getParkingRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBParking.class, "occupancyAllowed", SQLStatementCreator.FieldType.BOOLEAN));
            Log.d(TAG, "onUpgrade: 7.0 addSeasonalAllowedToParking");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 7", e);
        }
    }

    private void createCreditCardTable() {
        // Issues the full CREATE TABLE for dbcreditcard by hand, keyed by `jwCreditCardId`,
        // instead of calling TableUtils. The column list must match the ORMLite mapping of
        // DBCreditCard.
        try {
            this.getCreditCardRuntimeDao().executeRaw("CREATE TABLE `dbcreditcard` (`jwCreditCardId` VARCHAR , `provider` VARCHAR , `expireMonth` VARCHAR , `expireYear` VARCHAR , `brand` VARCHAR , `span` VARCHAR , `lastUsage` VARCHAR , PRIMARY KEY (`jwCreditCardId`) ) ");
            Log.d(TAG, "onUpgrade: 8.0 createCreditCardTable");
        } catch (Exception e) {
            Log.e(TAG, "onUpgrade: oldVersion < 8", e);
        }
    }

    private void addSeasonalAllowedToParking() {
        // Adds a BOOLEAN seasonalAllowed column to dbparking through the parking DAO.
        try {
            this.getParkingRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBParking.class, "seasonalAllowed", SQLStatementCreator.FieldType.BOOLEAN));
            Log.d(TAG, "onUpgrade: 7.0 addSeasonalAllowedToParking");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 7", e);
        }
    }

    private void addSeasonalRecurringPaymentSettingsStatus() {
        // Needs the table created in the block for < 5. A file coming from version 4 or below
        // creates the table there before reaching this step.
        try {
            this.getSeasonalRecurringPaymentSettingsRuntimeExceptionDao()
                    .executeRaw(SQLStatementCreator.getAddColumnStatement(
                            DBSeasonalRecurringPaymentSettings.class,
                            "status",
                            SQLStatementCreator.FieldType.STRING));
            Log.d(TAG, "onUpgrade: 7.1 addSeasonalAllowedToParking");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 7", e);
        }
    }

    private void checkLastPeripheralUpdateDate() {
        // Looks up the columns of dbticketstatus and calls addLastPeripheralUpdateDate only if
        // lastPeripheralUpdateDateUTC is not among them. Only the UTC column is checked; the GMT
        // column is assumed to come with it.
        try {
            boolean shouldAddLastPeripheralUpdateDate = true;
            List<String[]> dbColumns = this.getTicketStatusRuntimeDao().queryRaw("PRAGMA table_info(dbticketstatus)").getResults();
            for (String[] dbColumn : dbColumns) {
                // Comparing with the constant first means a null name never throws. break stops at
                // the first match.
                if ("lastPeripheralUpdateDateUTC".equals(dbColumn[1])) {
                    shouldAddLastPeripheralUpdateDate = false;
                    break;
                }
            }
            // addLastPeripheralUpdateDate catches its own RuntimeException, so a failure inside it
            // does not reach this method's catch.
            if (shouldAddLastPeripheralUpdateDate)
                this.addLastPeripheralUpdateDate();

            Log.d(TAG, "onUpgrade: 6.1 checkLastPeripheralUpdateDate");
        } catch (SQLException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 6", e);
        }
    }

    private void addSeasonalRenewalInfo() {
        // Adds the renewal fields to dbseasonal in order: readyForRenewal as BOOLEAN,
        // renewalCostValue as DOUBLE and renewalCostCurrency as STRING. The statement for
        // recurringPaymentSettings follows them.
        try {
            this.getSeasonalRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonal.class, "readyForRenewal", SQLStatementCreator.FieldType.BOOLEAN));
            this.getSeasonalRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonal.class, "renewalCostValue", SQLStatementCreator.FieldType.DOUBLE));
            this.getSeasonalRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonal.class, "renewalCostCurrency", SQLStatementCreator.FieldType.STRING));
            // This call uses the overload of getAddColumnStatement that takes no field type.
            // SQLStatementCreator decides which column type to write.
            this.getSeasonalRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonal.class, "recurringPaymentSettings"));
            Log.d(TAG, "onUpgrade: 5.1 addSeasonalRenewalInfo");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 5", e);
        }
    }

    private void createSeasonalRecurringPaymentSettingsTables() {
        // Creates dbseasonalrecurringpaymentsettings, keyed by a VARCHAR `id`, with two BOOLEAN
        // flags and VARCHAR card fields. The status column is not part of this DDL; it is added
        // later in the block for < 7.
        try {
            this.getSeasonalRecurringPaymentSettingsRuntimeExceptionDao()
                    .executeRaw(
                            "CREATE TABLE `dbseasonalrecurringpaymentsettings` (" +
                                    "`id` VARCHAR , " +
                                    "`enabled` BOOLEAN , " +
                                    "`notificationsEnabled` BOOLEAN , " +
                                    "`nextScheduledPaymentDate` VARCHAR , " +
                                    "`paymentMethod` VARCHAR , " +
                                    "`cardExpireMonth` VARCHAR , " +
                                    "`cardExpireYear` VARCHAR , " +
                                    "`cardBrand` VARCHAR , " +
                                    "`cardSpan` VARCHAR , " +
                                    "PRIMARY KEY (`id`) ) ");

            Log.d(TAG, "onUpgrade: 5.0 createPaymentsTables");
        } catch (Exception e) {
            Log.e(TAG, "onUpgrade: oldVersion < 5", e);
        }
    }

    private void addLastPeripheralUpdateDate() {
        // Adds the UTC column as STRING and the GMT column as INTEGER. It is called from the block
        // for < 4 and again from checkLastPeripheralUpdateDate when the UTC column is missing.
        try {
            this.getTicketStatusRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTicketStatus.class, "lastPeripheralUpdateDateUTC", SQLStatementCreator.FieldType.STRING));
            this.getTicketStatusRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBTicketStatus.class, "lastPeripheralUpdateDateGMT", SQLStatementCreator.FieldType.INTEGER));

            Log.d(TAG, "onUpgrade: 4.0 addLastPeripheralUpdateDate");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 4", e);
        }
    }

    private void addReviewEnableColumnsToParking() {
        // Adds a BOOLEAN reviewEnabled column to dbparking. Any failure is logged and the upgrade
        // moves on to the next step.
        try {
            this.getParkingRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBParking.class, "reviewEnabled", SQLStatementCreator.FieldType.BOOLEAN));

            Log.d(TAG, "onUpgrade: 3.0 addReviewEnableColumnsToParking");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 3", e);
        }
    }

    private void addPresenceAreaColumnsToSeasonalStatus() {
        // Adds five presence columns in order: three strings, one DOUBLE and one BOOLEAN. If an
        // earlier statement throws, the later ones are skipped.
        try {
            this.getSeasonalStatusRuntimeExceptionDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalStatus.class, "presenceAreaName", SQLStatementCreator.FieldType.STRING));
            this.getSeasonalStatusRuntimeExceptionDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalStatus.class, "presenceAreaShortName", SQLStatementCreator.FieldType.STRING));
            this.getSeasonalStatusRuntimeExceptionDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalStatus.class, "presenceAreaJanusId", SQLStatementCreator.FieldType.DOUBLE));
            this.getSeasonalStatusRuntimeExceptionDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalStatus.class, "presenceParkingInstallationCode", SQLStatementCreator.FieldType.STRING));
            this.getSeasonalStatusRuntimeExceptionDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalStatus.class, "presenceElseWhere", SQLStatementCreator.FieldType.BOOLEAN));

            Log.d(TAG, "onUpgrade: 2.0 addPresenceAreaColumnsToSeasonalStatus");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 2.1", e);
        }
    }

    private void addBinaryDataToSeasonalAccessIdentifier() {
        // Adds binaryData as a BYTE_ARRAY column. Whatever stored type the statement gives it is
        // decided by SQLStatementCreator.
        try {
            this.getSeasonalAccessIdentifierRuntimeDao().executeRaw(SQLStatementCreator.getAddColumnStatement(DBSeasonalAccessIdentifier.class, "binaryData", SQLStatementCreator.FieldType.BYTE_ARRAY));

            Log.d(TAG, "onUpgrade: 2.1 addBinaryDataToSeasonalAccessIdentifier");
        } catch (RuntimeException e) {
            Log.e(TAG, "onUpgrade: oldVersion < 2.2", e);
        }
    }

    private void createPaymentsTables() {
        // Creates both payment tables, dbpayment and dbpaymenthistoryitem, through the payment
        // DAO. If the first CREATE throws, the second is never tried.
        try {
            // dbpayment is keyed by the VARCHAR `jwPaymentId`. Amounts are stored as VARCHAR here,
            // unlike the DOUBLE amounts in dbticketdetail.
            this.getPaymentRuntimeDao().executeRaw("CREATE TABLE `dbpayment` (" +
                    "`jwPaymentId` VARCHAR , " +
                    "`service` VARCHAR , " +
                    "`status` VARCHAR , " +
                    "`paymentMethod` VARCHAR , " +
                    "`itemId` VARCHAR , " +
                    "`parkingName` VARCHAR , " +
                    "`parkingAddress` VARCHAR , " +
                    "`amountTotal` VARCHAR , " +
                    "`amountCurrency` VARCHAR , " +
                    "`surname` VARCHAR , " +
                    "`name` VARCHAR , " +
                    "`span` VARCHAR , " +
                    "`brand` VARCHAR , " +
                    "PRIMARY KEY (`jwPaymentId`) ) ");

            // The history id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing
            // ids on insert. The dbPayment column holds the parent payment's key as VARCHAR,
            // without a declared foreign key.
            this.getPaymentRuntimeDao().executeRaw("CREATE TABLE `dbpaymenthistoryitem` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    "`operationType` VARCHAR , " +
                    "`operationStatus` VARCHAR , " +
                    "`operationDate` VARCHAR , " +
                    "`dbPayment` VARCHAR , " +
                    "`errorMessage` VARCHAR , " +
                    "`amountTotal` VARCHAR , " +
                    "`amountCurrency` VARCHAR ) ");

            Log.d(TAG, "onUpgrade: 2.2 createPaymentsTables");
        } catch (Exception e) {
            Log.e(TAG, "onUpgrade: oldVersion < 2", e);
        }
    }

    /**
     * Deletes every row of the table mapped to tClass and keeps the table itself. Unlike the DAO
     * getters, this passes ORMLite's checked SQLException on to the caller.
     */
    public <T> void clearTable(Class<T> tClass) throws SQLException {
        TableUtils.clearTable(this.getConnectionSource(), tClass);
    }
}
