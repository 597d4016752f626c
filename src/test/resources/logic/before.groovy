new org.json.JSONObject(status: 1, msg: '校验不通过')
