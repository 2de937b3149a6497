/*
 * Builds SQLite ALTER TABLE ADD COLUMN statements, naming the table after the entity class's
 * simple name in lowercase. Every overload ends in getDefaultClosure, which appends an optional
 * column type and default value.
 */
package com.sellalin.dataaccess;

import java.security.InvalidParameterException;
import java.util.Locale;

class SQLStatementCreator {

    static String getAddColumnStatement(Class cls, String columnName, FieldType fieldType, String defaultValue) {
        // Example: (Foo.class, "price", DOUBLE, "0") gives ALTER TABLE `foo` ADD COLUMN price
        // DOUBLE DEFAULT 0; and Locale.ROOT keeps the lowercasing independent of the device
        // language. The column name and default are inserted verbatim, so a text default must
        // carry its own quotes.
        return "ALTER TABLE `" + cls.getSimpleName().toLowerCase(Locale.ROOT) + "` ADD COLUMN " + columnName +
                getDefaultClosure(fieldType, defaultValue) + ";";
    }

    static String getAddColumnStatement(Class cls, String columnName, FieldType fieldType) {
        return "ALTER TABLE `" + cls.getSimpleName().toLowerCase(Locale.ROOT) + "` ADD COLUMN " + columnName +
                getDefaultClosure(fieldType, null) + ";";
    }

    static String getAddColumnStatement(Class cls, String columnName) {
        return getAddColumnStatement(cls, columnName, null, null);
    }

    /**
     * With neither type nor default the result is a single space, so the statement reads ADD
     * COLUMN name ;
     */
    private static String getDefaultClosure(FieldType fieldType, String defaultValue) {
        StringBuilder sqlDefaultClosure = new StringBuilder(" ");

        if (fieldType != null && defaultValue != null) {
            sqlDefaultClosure.append(fieldType.getSQLiteTypeEquivalent())
                    .append(" DEFAULT ").append(defaultValue);
        }
        else if (fieldType != null) {
            sqlDefaultClosure.append(fieldType.getSQLiteTypeEquivalent());
        }
        else if (defaultValue != null) {
            // a default value requires a column type
            throw new InvalidParameterException("defaultValue cannot be null with fieldType != null");
        }

        return sqlDefaultClosure.toString();
    }

    /**
     * Column types usable in these statements; each constant carries the type name written into
     * the SQL, with STRING mapping to VARCHAR.
     */
    enum FieldType {
        DOUBLE("DOUBLE"),
        INTEGER("INTEGER"),
        REAL("REAL"),
        BYTE_ARRAY("BYTE_ARRAY"),
        STRING("VARCHAR"),
        BOOLEAN("BOOLEAN");

        private final String sqLiteTypeEquivalent;

        public String getSQLiteTypeEquivalent() {
            return sqLiteTypeEquivalent;
        }

        FieldType(String type) {
            sqLiteTypeEquivalent = type;
        }
    }

}
