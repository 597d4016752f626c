/*
 * Maps service-order type names to their table names through a fixed lookup that is filled once
 * when the class loads.
 */
package com.af.v4.v3.telephone;

import java.util.HashMap;
import java.util.Map;

public class ServiceDetailsTools {
    /**
     * Written only in the static initializer and only read afterwards.
     */
    private static final Map<String, String> serviceActivityMap = new HashMap<>();

    static {
        serviceActivityMap.put("维修单", "t_servicework");
        serviceActivityMap.put("预约单", "t_oppointmentend");
        serviceActivityMap.put("投诉单", "t_complanintend");
        serviceActivityMap.put("派单", "t_servicesend");
        serviceActivityMap.put("打回单", "t_site_back");
        serviceActivityMap.put("催单", "t_reminder");
        serviceActivityMap.put("信息维护", "t_telinformation");
        serviceActivityMap.put("结案", "t_serviceend");
        serviceActivityMap.put("回退单", "t_service_back");


    }

    /**
     * A null or unknown type is not a key, so it falls to the literal text isNull, which callers
     * must compare against rather than null.
     */
    public static String getServiceActivity(String serviceType) {
        // 获取serviceActivity
        if (serviceActivityMap.containsKey(serviceType)) {
            return serviceActivityMap.get(serviceType);
        } else {
            // 如果找不到匹配的serviceActivity，则返回默认值 isNull
            return "isNull";
        }
    }
}
