/*
 * Holds the shared constants: Java type codes, the names of primitive types and their lengths,
 * COBOL indentation strings, the line separator, and character-code identifiers.
 */
package com.belnonex.cobol.adapter;

 
 public class Define {

		/**
		 * CnstMethod writes these codes into generated COBOL as PARA-TYPE values, so renumbering
		 * them changes the generated output.
		 */
		public static final int BOOLEAN		= 1;
		public static final int CHAR		= 2;
		public static final int BYTE		= 3;
		public static final int SHORT		= 4;
		public static final int INT		= 5;
		public static final int LONG		= 6;
		public static final int FLOAT		= 7;
		public static final int DOUBLE		= 8;
		public static final int OBJECT		= 9;
		public static final int ARRAY		= 10;
		public static final int VOID		= 11;
	 /**
	  * Each length equals the length of the matching STR_ name, e.g. "boolean" is 7 and "int" is
	  * 3.
	  */
	 public static final int LEN_BOOLEAN		= 7;
		public static final int LEN_BYTE		= 4;
		public static final int LEN_CHAR		= 4;
		public static final int LEN_SHORT		= 5;
		public static final int LEN_INT		= 3;
		public static final int LEN_LONG		= 4;
		public static final int LEN_FLOAT		= 5;
		public static final int LEN_DOUBLE		= 6;
		public static final int LEN_VOID		= 4;
	 public static final String STR_BOOLEAN		= "boolean";
		public static final String STR_BYTE		= "byte";
		public static final String STR_CHAR		= "char";
		public static final String STR_SHORT		= "short";
		public static final String STR_INT		= "int";
		public static final String STR_LONG		= "long";
		public static final String STR_FLOAT		= "float";
		public static final String STR_DOUBLE	= "double";
		public static final String STR_VOID		= "void";

		public static final String Header 				= 		"       ";
		public static final String Subheader   		= 		"           ";
		/**
		 * Not final. CnstMethod copies its carriage-return/line-feed value when that class is
		 * initialised.
		 */
		public static String Newline = "\r\n";
		/**
		 * These are candidate values for the charcode setting that CnstMethod passes to
		 * Misc.strDataType.
		 */
		public static final int SJIS = 1;
		public static final int EUC = 2;

  public static final int  UNICODE   = 3;
 }
