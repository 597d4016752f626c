package com.af.v4.v3.apply.plugin;

public class MathRate {
    public String getRate(int molecule, int denominator){
        String data = "0%";
        if (denominator > 0) {
            if (molecule > 0) {
                float v = (float) (Math.round(((float)molecule / (float)denominator) * 10000) / 100.0);
                data = v + "%";
            }
        }
        return data;
    }
}
