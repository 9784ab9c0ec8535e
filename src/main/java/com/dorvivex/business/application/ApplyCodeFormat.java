/*
 * Strips every space from a string and regroups the characters into blocks of four separated by
 * single spaces; strings shorter than four come back with spaces removed only.
 */
package com.dorvivex.business.application;

/**
 * 带有空格的字符串转换
 */
public class ApplyCodeFormat {
    public static String formatStr(String str){
        str=str.replaceAll(" ","");
        StringBuffer buffer=new StringBuffer(str);
        Integer n=str.length()/4;
        if(n==0){
            return str;
        }else{
            for (int i =1; i <=n; i++) {
                // Each earlier insert shifts later positions by one, hence the (i-1) term; for
                // "ABCDEFGH" the spaces go at 4 and then 9, and the trailing one is removed below.
                buffer.insert((i*4)+(i-1)," ");
            }
            if (buffer.charAt(buffer.length()-1)==' ') {
                buffer=buffer.delete(buffer.length()-1,buffer.length());
            }
            return buffer.toString();
        }
    }
}
