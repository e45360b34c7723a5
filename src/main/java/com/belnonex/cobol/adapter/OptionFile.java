/*
 * Reads a text option file of Option and Class lines, stores the settings in this object's fields
 * and in vector_class, and turns them back into a command-line argument array. GetOptionFile finds
 * the file name after -i in the real arguments. AnalizeOptionFile must run before GenerateOption,
 * because GenerateOption only reads the state the parsers have filled. Each logical line, after
 * backslash continuations are joined, is sent by its first word to AnalizeOptionData or
 * AnalizeClassData. A rejected line triggers funcs.err_msg(21) and reading goes on; later Option
 * lines overwrite earlier settings, while Class lines accumulate in file order.
 */
package com.belnonex.cobol.adapter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

//
//  Option File  Analize Class
//

public class OptionFile {

    /**
     * One entry per accepted Class line: ClassName is the trimmed text before the first '=',
     * ClassParam holds the blank-separated words after it, and GenerateOption emits them in that
     * order.
     */
    public class SpecClass{
        String      ClassName;
        Vector      ClassParam;
    }

    /**
     * Holds SpecClass objects in the order their Class lines appear; duplicate class names are
     * kept as separate entries and each one is emitted again.
     */
    public  Vector      vector_class = new Vector();

    /**
     * The only separator used to split the first word of a line, a method list and the String
     * option value, so tabs stay inside tokens.
     */
    public static final String  STR_BLANK = " ";
    /**
     * Separates an option name or Java class name from its value; for option lines the value is
     * everything after the first '='.
     */
    public static final String  STR_DELIM = "=";
    // For OptionSpecFile
    public static final String  STR_OPTION = "Option";
    /**
     * STR_OPTION and STR_CLASS are the only first words AnalizeOptionFile accepts; matching is
     * exact and case-sensitive, as it is for every key below.
     */
    public static final String  STR_CLASS = "Class";
    
    /**
     * Flag options accept exactly these two words; any other value rejects the line and keeps the
     * previous setting.
     */
    public static final String  STR_YES  = "YES";
    public static final String  STR_NO = "NO";
    
    /**
     * Recognized but discarded: the value must be non-empty, then nothing is stored, and
     * GenerateOption never emits a class path from it.
     */
    public static final String  STR_CLASSPATH = "ClassPath";
    public static final String  STR_OUTPUTPATH = "OutPutPath";      
    public static final String  STR_CODE = "Code";
    public static final String  STR_SJIS = "SJIS";
    public static final String  STR_EUC = "EUC";
    public static final String  STR_UNICODE = "UNICODE";
    public static final String  STR_OM = "ReduceClass";
    public static final String  STR_OI = "MethodTable";
    public static final String  STR_OV = "OverWrite";
    public static final String  STR_STRING = "String";
    public static final String  STR_TERMINATION = "Terminal";
    public static final String  STR_REDUCTION = "GenOnlyUsed";
    /**
     * The only key whose value may be empty; its text is kept whole and split later by
     * str_to_vector.
     */
    public static final String  STR_OTHERS = "CommandOptions";

    // For OptionFile
    public static final String  OPT_CLASSPATH = "-classpath";
    /**
     * Flags written by GenerateOption, each only when its setting is on or non-empty.
     */
    public static final String  OPT_OUTPUTPATH = "-d";
    public static final String  OPT_CODE_S = "-cs";
    public static final String  OPT_CODE_E = "-ce";
    public static final String  OPT_CODE_U = "-cu";
    public static final String  OPT_OM = "-om";
    public static final String  OPT_OI = "-oi";
    public static final String  OPT_OV = "-ov";
    /**
     * Emitted with the length joined on, so String=YES 20 becomes the single argument -s20.
     */
    public static final String  OPT_STRING = "-s";
    public static final String  OPT_TERMINATION = "-t";
    /**
     * Emitted once before every class name rather than once overall.
     */
    public static final String  OPT_REDUCTION = "-r";
    /**
     * Read only by GetOptionFile and never emitted, so the option file name is not passed on.
     */
    public static final String  OPT_I = "-i";


    /**
     * Values of code_option; the default 0 means no code was set, and then no code flag is
     * emitted.
     */
    public static final int CODE_SJIS = 1;
    public static final int CODE_EUC = 2;
    public static final int CODE_UNICODE = 3;

    /**
     * Parsed settings, starting from defaults that produce no flags when the option file omits
     * them.
     */
    String      output_option = "";
    int         code_option = 0;
    boolean     om_option = false;
    boolean     oi_option = false;
    boolean     ov_option = false;
    boolean     s_option = false;
    /**
     * Kept as the text written in the file, so YES 020 passes the numeric check and is emitted as
     * -s020.
     */
    String      s_option_len = "";
    boolean     t_option = false;
    boolean     r_option = false;
    String      others_option = "";

    private Misc    funcs = new Misc();

    // Get Option File Name
    public static String GetOptionFile(String[] argv) {
        // If -i appears more than once the last one wins, because the loop keeps scanning; null
        // means no -i was followed by another argument.
        String  optionFileName = null;
        for (int i=0; i<argv.length; i++){
            if (argv[i].compareTo(OPT_I) == 0 && (i+1) < argv.length) {
                // The pre-increment skips the file name so it is not itself tested as an option.
                optionFileName = argv[++i];
            }
        }
        return optionFileName;
    }

    // Set Option and Class Specification
    public void AnalizeOptionFile(String optionFile){
        // オプションファイルを開く
        FileReader         optionFileReader;
        try{
            optionFileReader = new FileReader(optionFile);
        }catch(FileNotFoundException fn_ex){
            // A missing file is fatal: error 20 is passed to err_msg and the JVM exits with status
            // 0.
            funcs.err_msg(20);
            System.exit( 0 );
            return;
        }
        // オプションファイルを読み込む
        BufferedReader  inFile = new BufferedReader(optionFileReader);
        // ファイル読み込み
        String str = "";
        String lastline = "";
        String joined = "";     // 継続行の連結バッファ
        while(true){
            try{
                lastline = inFile.readLine();
            }
            catch(IOException  io_ex){
                // A read error ends the loop as if the file had ended; lines already parsed stay
                // in effect.
                break;
            }
            if( lastline == null ) break;
            // Trimming first means indented comments and whitespace-only lines are skipped, and a
            // trailing backslash is found even when blanks follow it.
            str = lastline.trim();
            if( str.length() == 0 ) continue;       // Empty Line
            // Comment and blank lines inside a continuation are skipped without ending it.
            if( str.charAt(0) == '#' ) continue;    // Comment Line

            // 行末の'\'をチェックしLineの編集をする
            int     line_len = str.length();
            // A trailing backslash joins this line to the next: the backslash is dropped and a
            // blank added, so the lines Class Foo=A \ and B become Class Foo=A B with a double
            // blank that tokenizing ignores.
            if( str.charAt( line_len - 1 ) == '\\' ){
                // 行継続
                joined += str.substring( 0, line_len-1 ) + STR_BLANK;
                continue;   // 一行連結
            }else if( joined.length() > 0 ){
                // 一行連結したLineに現在のLine
                str = joined + str;
            }
            // The buffer is cleared only once a complete line is formed; if the file ends on a
            // continuation, the pending text is never parsed.
            joined = "";

            // 最初のスペースで区切られたトークンを読み出す
            StringTokenizer token = new StringTokenizer( str );
            String key = "", data = "";
            try{
                // The first blank-delimited word selects the line kind; because str is trimmed and
                // non-empty, such a word always exists.
                key = token.nextToken( STR_BLANK );
            }
            catch(NoSuchElementException nse_ex1){
                funcs.err_msg( 21, lastline );
                continue;
            }
            // 後続の文字列を取り出す(最初のトークンは除く)
            data = str.substring( key.length() ).trim();

            // Optionをグローバル配列に読み込む
            if( key.compareTo( STR_OPTION ) == 0 ){
                //  通常のOption
                if(!(AnalizeOptionData( data )) ){
                    // The message carries the last physical line read, untrimmed, which for a
                    // joined line is only its final part.
                    funcs.err_msg( 21, lastline );
                }
            }
            else if( key.compareTo( STR_CLASS ) == 0 ){
                //  Class Specifications
                
            if(!( AnalizeClassData( data ))){
                    funcs.err_msg( 21, lastline );
                }
            }
            else{
                // Error
                funcs.err_msg( 21, lastline );
            }
        }
        try{
            // Close failures are ignored, since every setting has already been stored.
            inFile.close();
        }catch(IOException io_ex){
        }
    }

    //
    //  Analize Class Data
    //  
    //  Class Spec --> [Java Class] + [=] + [COBOL Method] + [COBOL Method,..]
    //
    public boolean AnalizeClassData( String line ){

        // Splits at '=' into a Java class name and a method list; false is returned only when the
        // line has no character other than '=', and a line without '=' becomes a class with no
        // methods.
        StringTokenizer st_class = new StringTokenizer( line );
        String word = "";
        String javaClass = "";
        String cobolMethod = "";

        try{
            javaClass = st_class.nextToken( STR_DELIM );
        }catch(NoSuchElementException nse_ex1){
            // No Java Class
            return false;
        }
        javaClass = javaClass.trim();

        try{
            // nextToken() keeps '=' as the delimiter set just above, so the method list ends at
            // any second '=' and text after it is dropped, e.g. Foo=A=B keeps only A.
            cobolMethod = st_class.nextToken();
        }catch(NoSuchElementException nse_ex2){
            // None
            cobolMethod = "";
        }

        //
        // 配列 VECTOR_CLASS　に格納
        //
        SpecClass spec_class = new SpecClass();
        spec_class.ClassName = javaClass;
        spec_class.ClassParam = new Vector();
        // Example: Foo = MTH1 MTH2 gives ClassName Foo and methods MTH1 and MTH2, each trimmed and
        // passed through Misc.delDoubleQuote.
        StringTokenizer st_method = new StringTokenizer( cobolMethod );
        while( true ){
            try{
                word = st_method.nextToken( STR_BLANK );
            }catch(NoSuchElementException nse_ex1){
                break;
            }
            word = word.trim();
            word = Misc.delDoubleQuote( word );
            spec_class.ClassParam.addElement( word );
        }
        // Every accepted line appends an entry, even when its method list is empty.
        vector_class.addElement( spec_class );

        return true;
    }

    //
    //  Analize Option Data
    //
    public boolean AnalizeOptionData( String line ){

        // Parses name = value and updates one setting; false means the line is rejected and that
        // setting keeps its earlier value.
        StringTokenizer st_option = new StringTokenizer( line );
        String option_name = "";
        String option_data = "";

        try{
            option_name = st_option.nextToken( STR_DELIM );
        }
        catch(NoSuchElementException nse_ex1){
            return false;
        }
        // The untrimmed length of the name token locates the '=': Code = SJIS yields the token
        // Code plus a blank, length 5, so the value starts at index 6 and trims to SJIS.
        int option_len = option_name.length();

        // A line with no '=' after its name, such as just Code, is shorter than the token plus one
        // and is rejected.
        if( line.length()  < ( option_len + 1 ) ){
            return false;
        }else{
            option_data = line.substring( option_len + 1 );
        }
        option_name = option_name.trim();
        option_data = option_data.trim();
        
        //  Data Error  (CommandOptions 以外)
        if( (option_name.compareTo( STR_OTHERS ) != 0 )  &&
            ( option_name.length() == 0 || option_data.length() == 0 ) ){
            return false;
        }

        // ---------------------------------------------------------------
        //  -classpath
        //   *Option Setting*
        //                  :  blank
        if( option_name.compareTo( STR_CLASSPATH ) == 0 ){
            return true;
        }
        // ---------------------------------------------------------------
        //  -d
        //   *Option Setting*
        //                  :  output_option
        else if( option_name.compareTo( STR_OUTPUTPATH ) == 0 ){
            output_option = option_data;
            // Only this path value goes through Misc.delDoubleQuote; the other values are compared
            // as written.
            output_option = Misc.delDoubleQuote( output_option );
        }
        // ---------------------------------------------------------------
        //  -cs  -ce  -cu      :  
        //   *Option Setting*
        //                  :  SJIS  / EUC  / UNICODE
        //
        else if( option_name.compareTo( STR_CODE ) == 0 ){

            // Exact matches only, so a lowercase sjis is rejected.
            if ( option_data.compareTo( STR_SJIS ) == 0 ){
                code_option = CODE_SJIS;
            }
            else if ( option_data.compareTo( STR_EUC ) == 0 ){
                code_option = CODE_EUC;
            }
            else if ( option_data.compareTo( STR_UNICODE ) == 0 ){
                code_option = CODE_UNICODE;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -om                :  YES  /  NO
        //   *Option Setting*
        //                  :  om_option
        //
        else if( option_name.compareTo( STR_OM ) == 0 ){

            if ( option_data.compareTo( STR_YES ) == 0 ){
                om_option = true;
            }
            else if ( option_data.compareTo( STR_NO ) == 0 ){
                om_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -oi                  :  YES  /  NO
        //   *Option Setting*
        //                  :  oi_option
        else if( option_name.compareTo( STR_OI ) == 0 ){

            if ( option_data.compareTo( STR_YES ) == 0 ){
                oi_option = true;
            }
            else if ( option_data.compareTo( STR_NO ) == 0 ){
                oi_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -ov                :  YES  /  NO
        //   *Option Setting*
        //                  :  ov_option
        else if( option_name.compareTo( STR_OV ) == 0 ){

            if ( option_data.compareTo( STR_YES ) == 0 ){
                ov_option = true;
            }
            else if ( option_data.compareTo( STR_NO ) == 0 ){
                ov_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -s                 :  YES [length] /  NO
        //   *Option Setting*
        //                  :  s_option
        else if( option_name.compareTo( STR_STRING ) == 0 ){
            
            StringTokenizer st_data = new StringTokenizer( option_data );
            String data_buff = "";
            try{
                // The first blank-separated word must be YES or NO; any words after the length are
                // ignored.
                data_buff = st_data.nextToken( STR_BLANK );
            }
            catch(NoSuchElementException nse_ex){
                return false;
            }
            if ( data_buff.compareTo( STR_YES ) == 0 ){
                try{
                    // The optional length after YES must parse as an integer of at least 1; "YES
                    // 0" or "YES x" rejects the line and leaves s_option and its length unchanged.
                    String len_buff = st_data.nextToken();
                    Integer i_len = null;
                    try{
                        i_len = new Integer( len_buff );
                    } catch( NumberFormatException nf_ex ){
                        return false;
                    }
                    if( i_len.intValue() < 1 ){
                        return false;
                    }
                    s_option_len = len_buff;
                } catch(NoSuchElementException nse_ex){
                    // YES alone clears a length from an earlier String line, so -s is emitted
                    // bare.
                    s_option_len = "";
                }
                s_option = true;
            }
            else if ( data_buff.compareTo( STR_NO ) == 0 ){
                // NO drops the length as well, so a later YES without a number starts bare.
                s_option_len = "";
                s_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -t                 :  YES  /  NO
        //   *Option Setting*
        //                  :  t_option
        else if( option_name.compareTo( STR_TERMINATION ) == 0 ){

            if ( option_data.compareTo( STR_YES ) == 0 ){
                t_option = true;
            }
            else if ( option_data.compareTo( STR_NO ) == 0 ){
                t_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  -r                 :  YES  /  NO
        //   *Option Setting*
        //                  :  r_option
        else if( option_name.compareTo( STR_REDUCTION ) == 0 ){

            if ( option_data.compareTo( STR_YES ) == 0 ){
                r_option = true;
            }
            else if ( option_data.compareTo( STR_NO ) == 0 ){
                r_option = false;
            }else{
                return false;
            }
        }
        // ---------------------------------------------------------------
        //  others             :  blank
        //   *Option Setting*
        //                  :  others_option
        else if( option_name.compareTo( STR_OTHERS ) == 0 ){

            // Stored whole, quotes included; str_to_vector splits and unquotes it when the
            // arguments are built.
            others_option = option_data;
        }
        // ---------------------------------------------------------------
        else {
            // Unknown keys are rejected, so a misspelt name leads the caller to call err_msg(21).
            return false;
        }
        return true;
    }

    // Generate Option
    public String[] GenerateOption(){
        // アプリケーションの引数引継ぎ
        Vector  save_arg = new Vector();

    
        // -d
        if( output_option.length() != 0 ){
            // The result has a fixed order: -d and path, one code flag, -om, -oi, -ov, -s, -t,
            // then the classes, then the other options.
            save_arg.addElement( OPT_OUTPUTPATH );
            save_arg.addElement( output_option );
        }

        // -cx
        if( code_option == CODE_SJIS){
            save_arg.addElement( OPT_CODE_S );
        }
        if( code_option == CODE_EUC ){
            save_arg.addElement( OPT_CODE_E );
        }
        if( code_option == CODE_UNICODE ){
            save_arg.addElement( OPT_CODE_U );
        }

        // -om
        if( om_option ){
            save_arg.addElement( OPT_OM );
        }

        // -oi
        if( oi_option ){
            save_arg.addElement( OPT_OI );
        }

        // -ov
        if( ov_option ){
            save_arg.addElement( OPT_OV );
        }

        // -s (length)
        if( s_option ){
            // The length is appended to the same argument: s_option_len 20 gives -s20, an empty
            // length gives -s.
            String opt_s_option = OPT_STRING;
            if( s_option_len.length() != 0 ){
                opt_s_option += s_option_len;
            }
            save_arg.addElement( opt_s_option );
        }

        // -t
        if( t_option ){
            save_arg.addElement( OPT_TERMINATION );
        }
        
        // COBOL Class Spec
        int numClass = vector_class.size();
        for( int i =0; i < numClass; i++ ){
            // -r
            if( r_option ){
                save_arg.addElement( OPT_REDUCTION );
            }

            SpecClass spec_class = (SpecClass)vector_class.elementAt( i );
            save_arg.addElement( spec_class.ClassName );
            int numMethod = spec_class.ClassParam.size();
            for ( int j = 0; j < numMethod; j++ ){
                save_arg.addElement( (String)(spec_class.ClassParam.elementAt( j )) );
            }
        }

        // others Option
        Vector others_vec = str_to_vector( others_option );
        // The other options come last; -classpath and the word after it are skipped, so -classpath
        // "a b" -v passes only -v.
        if( others_vec.size() > 0 ){
            int num_others = others_vec.size();
            for(int j =0; j < num_others; j++ ){
                String arg = (String)others_vec.elementAt( j );
                if( arg.compareTo( OPT_CLASSPATH ) == 0 ){
                    // -classpath とその値は引き継がない
                    j++;
                }
                else {
                    save_arg.addElement( arg );
                }
            }
        }

        // 引数を String 配列に変換する
        int  nOption = save_arg.size();
        String[] newArgName = null;
        // An empty array, never null, is returned when nothing is set.
        if( nOption > 0 ){
            newArgName = new String[nOption];
            for(int i=0; i < nOption; i++){
                newArgName[i] = (String)save_arg.elementAt( i );

            }
        }
        else{
            newArgName = new String[ 0 ];
        }
        return ( newArgName );
    }


    //
    // String -> Vector
    //
    Vector str_to_vector( String str2vec ){
        // Splits on blanks outside double quotes; quotes are removed and a closing quote ends a
        // word, so "a b"c gives a b and c.
        Vector vec = new Vector();

        String word = "";
        boolean f_word = false;
        int str_len = str2vec.length();
        for( int j = 0; j < str_len; j++ ){
            if( str2vec.charAt( j ) == '"' ){
                if( f_word == true ){
                    f_word = false;
                    // An empty pair of quotes adds nothing.
                    if( word.length() > 0 ){
                        vec.addElement( word );
                        word = "";
                    }
                }
                else{
                    // An opening quote does not end the current word, so ab"c d" gives the single
                    // word abc d.
                    f_word = true;
                }
            }
            else if( str2vec.charAt( j ) == STR_BLANK.charAt( 0 ) ){
                if( f_word == true ){
                    word = word + str2vec.charAt( j );
                }
                else{
                    if( word.length() > 0 ){
                        vec.addElement( word );
                        word = "";
                    }
                }
            }else{
                word = word + str2vec.charAt( j );
            }
        }
        // Flushes the last word, including text after a quote that was never closed.
        if( word.length() > 0 ){
            vec.addElement( word );
        }
        return( vec );
    }


}
