package com.bririno.countryphonecode;

/**
 * A country with its ISO 3166 alpha-2 code, its name in the language it was built for and its
 * international dialling code.
 */
public class ERCountry {
    private final String countryCode;
    private final String countryName;
    private final String phoneCode;

    /**
     * Package-private, so only classes of this package create instances.
     */
    ERCountry(String countryCode, String countryName, String phoneCode) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.phoneCode = phoneCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * The dialling code without the leading plus, for example "39" for Italy.
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneCodeWithPlus() {
        // For example "+39" when phoneCode is "39".
        return "+" + phoneCode;
    }
}
