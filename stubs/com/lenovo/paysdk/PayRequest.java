/*
 * Stand-in for the Lenovo pay SDK's request (not served here): named parameters.
 */
package com.lenovo.paysdk;

import java.util.HashMap;
import java.util.Map;

public class PayRequest
{
    public final Map<String, Object> params = new HashMap<String, Object>();

    public void addParam(String name, Object value)
    {
        params.put(name, value);
    }
}
