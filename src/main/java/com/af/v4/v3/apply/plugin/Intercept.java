package com.af.v4.v3.apply.plugin;

public class Intercept {
    public String[] intercept(String str, String regex){
        String[] split = str.split(regex);
        return split;
    }

    public String[] intercept(String str){
        String regex = "\\$";
        String[] split = str.split(regex);
        return split;
    }

    public String getRegex(String str, int index){
        String regex = "\\$";
        String[] split = str.split(regex);
        return split[split.length-index];
    }
}
