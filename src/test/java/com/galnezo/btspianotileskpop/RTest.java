/*
 * Checks that the ids compiled into R match what aapt assigns. It runs aapt to write a fresh R.txt
 * under target, then looks for each int field of every nested R class there, as an exact line.
 */
package com.galnezo.btspianotileskpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;

public class RTest {

    @Test
    public void aaptGivesEveryResourceTheIdInR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target",
                "--output-text-symbols", "target", "-F", "target/app.ap_").inheritIO().start();
        // A nonzero exit fails the test before R.txt is read.
        assertEquals(0, aapt.waitFor());
        List<String> symbols = Files.readAllLines(Paths.get("target/R.txt"));
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Only plain int fields are checked, so int[] styleable arrays are skipped.
                if (field.getType() == int.class) {
                    // Styleable ints are printed in decimal and all other ids as eight hex digits,
                    // so an id of 0x7f020001 is looked up as "0x7f020001".
                    String value = String.format(type == R.styleable.class ? "%d" : "0x%08x", field.getInt(null));
                    assertTrue(field.getName(), symbols.contains("int " + type.getSimpleName() + " " + field.getName() + " " + value));
                }
            }
        }
    }
}
