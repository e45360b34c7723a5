/*
 * Drives the Java2cob generator against the j2csample classes and checks the COBOL sources, member
 * tables and messages it produces. Most tests call main in this JVM through run, which captures
 * standard output in a buffer and restores System.out afterwards. Runs that end with an error, a
 * missing folder or the launcher script instead go through child or childJava, which return the
 * exit status and the merged output of a separate process. Each test writes into its own empty
 * @TempDir folder passed with -d, so an output file exists only if that test produced it.
 */
package com.belnonex.cobol.adapter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test per job of shared/jobs.md, run through Java2cob.main or, where it exits, a child JVM. */
class Java2cobTest {

    /**
     * JUnit injects a fresh folder for each test method, so output files and the java2cob.mgt
     * table never carry over between tests.
     */
    @TempDir
    Path out;

    @BeforeAll
    static void english() {
        // The printed messages are matched as English text, and childJava passes
        // -Duser.language=en so child runs print the same way.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Runs Java2cob.main in this JVM and returns what it printed. */
    static String run(String... args) {
        // The real stream is saved so the finally block can put it back even when main throws;
        // otherwise later tests would print into this buffer.
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Java2cob.main(args);
        } finally {
            System.setOut(saved);
        }
        // PrintStream and toString both use the platform default charset, so the captured text
        // decodes the way it was written.
        return buffer.toString();
    }

    /** Runs a command in a child process; returns its exit status and output. */
    static String[] child(File dir, List<String> command) throws Exception {
        // Stderr is merged into stdout so one read sees every warning and error, and the whole
        // output is read before waitFor so the child cannot block on a full pipe.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Element 0 is the exit status as text, so tests compare it with "0"; element 1 is the
        // output.
        return new String[] { String.valueOf(process.waitFor()), output };
    }

    /** Runs Java2cob in a child JVM on this test's class path. */
    static String[] childJava(File dir, String... args) throws Exception {
        // The child uses the java binary of the running JVM and this test's class path, so it
        // finds both Java2cob and the j2csample inputs.
        List<String> command = new ArrayList<>(Arrays.asList(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Duser.language=en",
            "-cp", System.getProperty("java.class.path"), Java2cob.class.getName()));
        command.addAll(Arrays.asList(args));
        return child(dir, command);
    }

    /**
     * Reads a generated file from this test's folder; a missing file makes the test fail with an
     * exception.
     */
    String read(String name) throws Exception {
        return Files.readString(out.resolve(name));
    }

    String dir() {
        return out.toString();
    }

    @Test
    void job1_generatesEachClassItRefersTo() throws Exception {
        // Shape reaches each expected file through its superclass, field types, parameter types,
        // throws clause and its one- and two-dimensional arrays; the file names turn package dots
        // into hyphens.
        String printed = run("-d", dir(), "j2csample.Shape");
        for (String name : new String[] { "j2csample-Shape.cob", "j2csample-Part.cob", "java-lang-Object.cob",
                "java-lang-String.cob", "java-io-IOException.cob", "JA-1-java-lang-String.cob", "JA-2-int.cob",
                "JA-1-int.cob", "java2cob.mgt" }) {
            assertTrue(Files.exists(out.resolve(name)), name);
        }
        // Each generated class is printed on its own line, with slashes in the package name.
        assertTrue(printed.contains("j2csample/Shape\n") && printed.contains("JA-2-int\n"), printed);
        String shape = read("j2csample-Shape.cob");
        // Seven leading spaces put the code in column 8, COBOL's fixed-format area A.
        assertTrue(shape.startsWith("       CLASS-ID. J-SHAPE AS \"j2csample-Shape\""));
        assertTrue(shape.contains("METHOD-ID. JM-AREA AS \"area\"."));
        // a final field, static or not, gets a getter and no setter
        assertTrue(shape.contains("GET PROPERTY JF-SIZE.") && shape.contains("GET PROPERTY JF-SIDES."));
        assertFalse(shape.contains("SET PROPERTY JF-SIZE.") || shape.contains("SET PROPERTY JF-SIDES."));
        // The non-final width field gets a setter, unlike the finals checked above.
        assertTrue(shape.contains("SET PROPERTY JF-WIDTH."));
    }

    @Test
    void job2_namesAreReadBackFromTheTable() throws Exception {
        // This first run also writes the name table into the same folder, which the second run
        // reads back.
        run("-d", dir(), "j2csample.Shape");
        String first = read("j2csample-Shape.cob");
        // Other declares a field and a method of the same names; without the table it would take them
        run("-d", dir(), "-ov", "j2csample.Other", "j2csample.Shape");
        // Shape's file must come out byte for byte the same, while Other's clashing names receive
        // the numbered suffixes checked below.
        assertEquals(first, read("j2csample-Shape.cob"));
        String other = read("j2csample-Other.cob");
        assertTrue(other.contains("GET PROPERTY JF-WIDTH-01."));
        assertTrue(other.contains("AS \"scale-02\"."));
    }

    @Test
    void cobolNamesKeepToTheirLimits() throws Exception {
        // Both classes declare the same 27-character field, so JF-ABCDEFGHIJKLMNOPQRSTUVWXYZ1
        // fills 30 characters and the second copy is cut to JF-ABCDEFGHIJKLMNOPQRSTUVWX-01 to fit
        // a suffix.
        run("-d", dir(), "j2csample.Long1", "j2csample.Long2");
        String names = read("j2csample-Long1.cob") + read("j2csample-Long2.cob");
        // Each of the two fields gets a GET and a SET property, giving 4 names, every one of them
        // at most 30 characters.
        assertEquals(4, countWithin("PROPERTY (\\S+)\\.\n", names, 30));
        assertTrue(names.contains("PROPERTY JF-ABCDEFGHIJKLMNOPQRSTUVWX-01."));
        // Long1's two overloads must each keep their external name after AS to 160 characters or
        // fewer.
        assertEquals(2, countWithin("METHOD-ID\\. JM-\\S+ AS \"([^\"]+)\"", names, 160));
    }

    /** Asserts that each name the pattern finds has at most limit characters; returns how many. */
    static int countWithin(String pattern, String text, int limit) {
        Matcher name = Pattern.compile(pattern).matcher(text);
        int found = 0;
        for (; name.find(); found++) {
            // Group 1 holds the name, and the name itself is the failure message, so a failing run
            // shows which name is too long.
            assertTrue(name.group(1).length() <= limit, name.group(1));
        }
        return found;
    }

    @Test
    void job3_overwriteOnlyWithOv() throws Exception {
        run("-d", dir(), "j2csample.Part");
        // The generated file is overwritten with a marker so the next run can show whether it was
        // replaced.
        Files.writeString(out.resolve("j2csample-Part.cob"), "kept");
        String printed = run("-d", dir(), "j2csample.Part");
        assertEquals("kept", read("j2csample-Part.cob"));
        // A skipped file is also left out of the printed list.
        assertFalse(printed.contains("j2csample/Part"));
        printed = run("-d", dir(), "-ov", "j2csample.Part");
        assertTrue(read("j2csample-Part.cob").startsWith("       CLASS-ID. J-PART"));
        assertTrue(printed.contains("j2csample/Part\n"));
    }

    @Test
    void job4_reduceClassesLeavesOutParameterOnlyClasses() throws Exception {
        // With -om, Part occurs only as a parameter of attach, so no Part file is written and the
        // parameter becomes a plain J-OBJECT reference.
        run("-d", dir(), "-om", "j2csample.Shape");
        assertTrue(Files.exists(out.resolve("j2csample-Shape.cob")));
        assertFalse(Files.exists(out.resolve("j2csample-Part.cob")));
        String shape = read("j2csample-Shape.cob");
        assertTrue(shape.contains("01  P1-PART OBJECT REFERENCE J-OBJECT."));
        assertFalse(shape.contains("J-PART"));
    }

    @Test
    void job5_memberTable() throws Exception {
        // -oi writes a .txt table that pairs each Java member with the COBOL name it was given.
        run("-d", dir(), "-oi", "j2csample.Shape");
        String table = read("j2csample-Shape.txt");
        assertTrue(table.startsWith("[JAVA]  j2csample.Shape\n[COBOL] j2csample-Shape\n"));
        assertTrue(table.contains("[JAVA]  Shape(int)\n     [COBOL] Create-Shape-0"));
        assertTrue(table.contains("[JAVA]  double area()\n     [COBOL] area\n"));
    }

    @Test
    void job6_stringAsText() throws Exception {
        // With -s, a fixed-size value gets 256 characters, while parameters, return values and
        // array elements take any length.
        run("-d", dir(), "-s", "j2csample.Shape");
        String shape = read("j2csample-Shape.cob");
        assertTrue(shape.contains("01  GET-VALUE PIC X(256)."));
        assertTrue(shape.contains("01  PARA-1 PIC X ANY LENGTH."));
        assertTrue(shape.contains("01  RTN-VALUE PIC X ANY LENGTH."));
        String array = read("JA-1-java-lang-String.cob");
        assertTrue(array.contains("01  ELEM-VALUE PIC X ANY LENGTH."));
        // a failed string creation leaves SET-ARRAY-ELEMENT at once
        assertTrue(array.contains("\"PRINT-ERROR-MSG\" USING RC\n               EXIT METHOD\n"));
        // -ov is needed here, or the file from the previous run would be kept and the new size
        // never written.
        run("-d", dir(), "-ov", "-s40", "j2csample.Shape");
        assertTrue(read("j2csample-Shape.cob").contains("01  SET-VALUE PIC X(40)."));
    }

    @Test
    void job7_terminatedStrings() throws Exception {
        // -t changes the string-creation call in both the String class and the String array class.
        run("-d", dir(), "-s", "-t", "j2csample.Part");
        assertTrue(read("java-lang-String.cob").contains("CALL \"COBJNI_NEW_STRING_STRTERM_EUC_X\""));
        assertTrue(read("JA-1-java-lang-String.cob").contains("CALL \"COBJNI_NEW_STRING_STRTERM_EUC_X\""));
    }

    @Test
    void job8_characterCode() throws Exception {
        // Without an option the default conversion call is used; -cs and -cu each pick another
        // call, and each rerun needs -ov to replace the file.
        run("-d", dir(), "j2csample.Part");
        assertTrue(read("java-lang-String.cob").contains("\"COBJNI_GET_STRING_EUC_CHARS\""));
        run("-d", dir(), "-ov", "-cs", "j2csample.Part");
        assertTrue(read("java-lang-String.cob").contains("\"COBJNI_GET_STRING_SJIS_CHARS\""));
        run("-d", dir(), "-ov", "-cu", "j2csample.Part");
        assertTrue(read("java-lang-String.cob").contains("\"COBJNI_GET_STRING_UNICODE_CHARS_X\""));
    }

    @Test
    void job9_selectiveGeneration() throws Exception {
        // -r limits output to the constructors, methods and fields listed with -gc, -gm and -gf; a
        // listed name that matches nothing only draws a warning.
        String printed = run("-d", dir(), "-r", "j2csample.Shape", "-gc", "Shape(int)", "-gm", "scale,nothere",
            "-gf", "width");
        String shape = read("j2csample-Shape.cob");
        // Only Shape(int) is generated, so CREATE-1 is present and CREATE-2 is not.
        assertTrue(shape.contains("METHOD-ID. CREATE-1 ") && !shape.contains("CREATE-2"));
        assertTrue(shape.contains("AS \"scale\".") && shape.contains("PROPERTY JF-WIDTH."));
        assertFalse(shape.contains("AS \"area\".") || shape.contains("JF-NAME"));
        // This warning ends in a carriage return and line feed, unlike the plain line ends checked
        // elsewhere.
        assertTrue(printed.contains("Warning: \"nothere\" specified for class \"j2csample.Shape\" was not generated."
            + "  Check the specified name (and parameter). \r\n"),
            printed);
    }

    @Test
    void job10_optionFile() throws Exception {
        // Two folders let the option-file run and the matching command-line run be compared byte
        // for byte.
        Path fromFile = Files.createDirectory(out.resolve("file"));
        Path fromLine = Files.createDirectory(out.resolve("line"));
        Path options = out.resolve("options.txt");
        // The file has a comment line, an unknown option and a Class line continued with a
        // trailing backslash; OutPutPath, GenOnlyUsed=YES and String=YES 40 stand for -d, -r and
        // -s40 on the command line.
        Files.writeString(options, "# options\nOption OutPutPath=" + fromFile + "\nOption GenOnlyUsed=YES\n"
            + "Option String=YES 40\nOption Bogus=1\nClass j2csample.Shape=-gm area,describe \\\n -gf name\n");
        String printed = run("-i", options.toString());
        // The unknown option is reported, yet the file is still generated, as the reads below
        // show.
        assertTrue(printed.contains("Error: An illegal definition \"Option Bogus=1\""), printed);
        run("-d", fromLine.toString(), "-s40", "-r", "j2csample.Shape", "-gm", "area,describe", "-gf", "name");
        String shape = Files.readString(fromFile.resolve("j2csample-Shape.cob"));
        assertEquals(Files.readString(fromLine.resolve("j2csample-Shape.cob")), shape);
        assertTrue(shape.contains("AS \"describe\".") && shape.contains("PIC X(40)."));

        // The error for a missing option file is checked in a child JVM.
        String[] missing = childJava(out.toFile(), "-i", "nothere.txt");
        assertTrue(missing[1].contains("Error: Failed to open the optional file."), missing[1]);
    }

    @Test
    void job11_usageAndOptionWarnings() throws Exception {
        // With no arguments, main prints the usage text.
        assertTrue(run().contains("usage 1: java2cob [-classpath \"class path\"]"));
        // An unknown option draws a warning, and generation goes on.
        String printed = run("-d", dir(), "-zz", "j2csample.Part");
        assertTrue(printed.contains("Warning: An invalid option \"-zz\" was specified."));
        assertTrue(Files.exists(out.resolve("j2csample-Part.cob")));

        Path here = Files.createDirectory(out.resolve("here"));
        // A trailing -d with no folder is warned about, and output goes to the child's working
        // directory, which is why it runs in the fresh here folder.
        String[] noFolder = childJava(here.toFile(), "j2csample.Part", "-d");
        assertTrue(noFolder[1].contains("Warning: A valid directory name was missing."), noFolder[1]);
        assertTrue(Files.exists(here.resolve("j2csample-Part.cob")));
    }

    @Test
    void job11_errorsStopTheRun() throws Exception {
        // An unknown class gives a non-zero exit before anything is written, not even the name
        // table.
        String[] unknown = childJava(out.toFile(), "-d", dir(), "j2csample.Missing");
        assertTrue(unknown[1].contains("Error: An invalid class name \"j2csample.Missing\""), unknown[1]);
        assertNotEquals("0", unknown[0]);
        assertFalse(Files.exists(out.resolve("java2cob.mgt")));
        String[] badFolder = childJava(out.toFile(), "-d", "no-such-folder", "j2csample.Part");
        assertTrue(badFolder[1].contains("Error: An invalid directory name \"no-such-folder\""), badFolder[1]);
        assertFalse(badFolder[1].contains("j2csample/Part"));
        // -om cannot be combined with -r or -s; each pair is rejected with its own message.
        assertTrue(childJava(out.toFile(), "-om", "-r", "j2csample.Part")[1]
            .contains("Error: Both of the -om option (Option ReduceClass) and the -r option"));
        assertTrue(childJava(out.toFile(), "-om", "-s", "j2csample.Part")[1]
            .contains("Error: Both of the -om option (Option ReduceClass) and the -s option"));
        // None of the failing runs above wrote any generated file into the folder.
        assertFalse(Files.exists(out.resolve("java-lang-Object.cob")));
    }

    @Test
    void job12_launcherSetsTheClassPath() throws Exception {
        // The launcher path is resolved against the working directory of the test JVM, and the
        // test class folder is passed so the launcher can find j2csample.
        String classes = testClasses();
        String launcher = new File("bin/java2cob").getAbsolutePath();
        Path byOption = Files.createDirectory(out.resolve("option"));
        String[] result = child(out.toFile(), List.of(launcher, "-classpath", classes, "-d", dir(), "j2csample.Part"));
        assertEquals("0", result[0], result[1]);
        assertTrue(Files.exists(out.resolve("j2csample-Part.cob")));
        // An empty value after Class j2csample.Part= names the class with no member options; the
        // option file is found relative to the child's working directory.
        Files.writeString(out.resolve("options.txt"),
            "Option ClassPath=" + classes + "\nOption OutPutPath=" + byOption + "\nClass j2csample.Part=\n");
        result = child(out.toFile(), List.of(launcher, "-i", "options.txt"));
        assertEquals("0", result[0], result[1]);
        assertTrue(Files.exists(byOption.resolve("j2csample-Part.cob")));
    }

    /** The folder that holds the compiled test input classes, which target/classes lacks. */
    static String testClasses() throws Exception {
        // Converting through toURI turns escaped characters in the code-source URL, such as
        // spaces, back into a plain file path.
        return new File(j2csample.Shape.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
