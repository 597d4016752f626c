/*
 * Splits strings by a regex, with a literal dollar sign as the default.
 */
package com.af.v4.v3.apply.plugin;

public class Intercept {
    public String[] intercept(String str, String regex){
        return str.split(regex);
    }

    public String[] intercept(String str){
        String regex = "\\$";
        return str.split(regex);
    }

    public String getRegex(String str, int index){
        String regex = "\\$";
        String[] split = str.split(regex);
        // Counts from the end: for "a$b$c", index 1 gives "c" and index 3 gives "a".
        return split[split.length-index];
    }
}
