new org.json.JSONObject(names: data.getJSONArray('datas').collect { it.getString('f_name') }.join(','))
