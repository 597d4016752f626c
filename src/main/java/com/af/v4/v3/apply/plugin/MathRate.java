/*
 * Formats numerator/denominator as a percentage with up to two decimals, e.g. 1 and 3 give 33.33%,
 * 1 and 2 give 50.0%; non-positive inputs give 0%.
 */
package com.af.v4.v3.apply.plugin;

public class MathRate {
    public String getRate(int numerator, int denominator){
        String data = "0%";
        if (denominator > 0) {
            if (numerator > 0) {
                float v = (float) (Math.round(((float)numerator / denominator) * 10000) / 100.0);
                data = v + "%";
            }
        }
        return data;
    }
}
