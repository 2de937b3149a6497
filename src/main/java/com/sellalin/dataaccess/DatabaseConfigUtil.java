/*
 * Standalone entry point that calls OrmLiteConfigUtil.writeConfigFile to generate the ORMLite
 * config file ormlite_config.txt.
 */
package com.sellalin.dataaccess;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("ormlite_config.txt");
	}
}
