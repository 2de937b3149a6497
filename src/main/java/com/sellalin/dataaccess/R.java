package com.sellalin.dataaccess;

public final class R {

	public R() {
	}

	public static final class raw {

		public static final int ormlite_config = 0x7f0e0018;

		public raw() {
		}
	}
}
