package org.selbetix.tools.ant.ANTTimeStamp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/**
 * Runs the task as Ant does, from build files that declare it with taskdef.
 */
public class ANTTimeStampTaskTest {

    private final Project project = new Project();

    // runs the default target of a build file and reads the property back
    private String run(final String file, final String property) {
        project.init();
        ProjectHelper.configureProject(project, new File(file));
        project.executeTarget(project.getDefaultTarget());
        return project.getProperty(property);
    }

    // the value must be the time before or after the run, so a minute's turn can't break it
    private static void assertNow(final Function<Date, String> format, final Supplier<String> run) {
        String before = format.apply(new Date());
        String value = run.get();
        assertTrue(value, before.equals(value) || format.apply(new Date()).equals(value));
    }

    /** The defaults stamp the minute into ANTTimeStamp. */
    @Test
    public void defaults() {
        assertNow(new SimpleDateFormat("yyyyMMddHHmm")::format, () -> run("example.xml", "ANTTimeStamp"));
    }

    /** property and dateFormat name the property and its pattern. */
    @Test
    public void propertyAndDateFormat() {
        assertNow(new SimpleDateFormat("yyyy-MM-dd")::format, () -> run("example.xml", "day"));
    }

    /** dateLanguage and dateCountry set the locale of text fields. */
    @Test
    public void locale() {
        assertNow(new SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.GERMANY)::format,
                () -> run("example.xml", "german"));
    }

    /** An invalid pattern fails the target and sets no property. */
    @Test
    public void invalidPattern() {
        try {
            run("src/test/resources/invalid.xml", "bad");
            fail();
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Illegal pattern character 'q'"));
        }
        assertNull(project.getProperty("bad"));
    }

    /** A Java caller's nulls: Date.toString(), a language-only locale, the default locale. */
    @Test
    public void nulls() {
        ANTTimeStampTask task = new ANTTimeStampTask();
        task.setProject(project);
        Supplier<String> execute = () -> {
            task.execute();
            return project.getProperty("ANTTimeStamp");
        };
        task.setDateFormat(null);
        assertNow(Date::toString, execute);
        task.setDateFormat("EEEE");
        task.setDateLanguage("de");
        task.setDateCountry(null);
        assertNow(new SimpleDateFormat("EEEE", new Locale("de"))::format, execute);
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            task.setDateLanguage(null);
            assertNow(new SimpleDateFormat("EEEE")::format, execute);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
