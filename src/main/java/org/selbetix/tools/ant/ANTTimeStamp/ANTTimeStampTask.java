package org.selbetix.tools.ant.ANTTimeStamp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This is the implementation class of the ANTTimeStamp task.
 */
public class ANTTimeStampTask extends Task {

    // parameters
    private String property = "ANTTimeStamp";
    /**
     * The default pattern yields a 12-digit stamp from year to minute, so runs within the same
     * minute get the same value.
     */
    private String dateFormat = "yyyyMMddHHmm";
    private String dateLanguage = "en";
    private String dateCountry = "EN";

    /**
     *
     * Set the property to hold the timeStamp.
     * @param value The String to use as the Properties Name.<br>
     */
    public void setProperty(final String value) {
        property = value;
    }

    /**
     * Set the date format pattern.
     *
     * @param value The String to use as the Date Format Pattern.<br>
     */
    public void setDateFormat(final String value) {
        dateFormat = value;
    }

    /**
     * Set the language of the dateformat.
     *
     * @param value The String to represent the Language to get the formatter.<br>
     */
    public void setDateLanguage(final String value) {
        dateLanguage = value;
    }

    /**
     * Set the country of the dateformat.
     *
     * @param value The String to represent the country to get the formatter.<br>
     */
    public void setDateCountry(final String value) {
        dateCountry = value;
    }


    /**
     * Generates TimeStamp and returns in property.
     *
     * @exception BuildException ANT can throw this exception .
     */
    public void execute() throws BuildException {
        // the timestamp string
        String timeStamp = null;

        // if dateformat setting is present, use the format
        if (dateFormat != null) {
            // a SimpleDateFormatter from Class Library
            SimpleDateFormat sdf = null;
            // a Locale from Class Library
            Locale dateLocale = null;

            // get a locale, if possible
            if (dateLanguage != null) {
                if (dateCountry != null) {
                    dateLocale = new Locale(dateLanguage, dateCountry);
                } else {
                    // A null country gives a language-only locale.
                    dateLocale = new Locale(dateLanguage);
                }
            }

            // create a SimpleDateFormatter
            if (dateLocale != null) {
                // The locale only changes text fields such as MMM or EEE. An invalid pattern
                // throws IllegalArgumentException here.
                sdf = new SimpleDateFormat(dateFormat, dateLocale);
            } else {
                // This is reached only when the language is set to null, and the default locale is
                // used.
                sdf = new SimpleDateFormat(dateFormat);
            }

            // get the current timestring in a specific format/locale
            timeStamp = sdf.format(new Date());

            // no dateformat attribute set, getting standard string
        } else {
            // Without a pattern, Date.toString() is used, giving a fixed English layout in the
            // default time zone, unaffected by the language and country settings.
            timeStamp = new Date().toString();
        }

        // Everything done, set the property.
        getProject().setUserProperty(property, timeStamp);
    }
}
