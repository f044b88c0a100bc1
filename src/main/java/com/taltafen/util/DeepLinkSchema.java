package com.taltafen.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeepLinkSchema implements Serializable {
    /**
     * Unordered; a key repeated in the query keeps its last value, and values may be empty
     * strings.
     */
    private final Map<String, String> queryParams = new HashMap<>();
    private String schema;
    private String host;
    /**
     * Zero when the link has no port.
     */
    private int port;
    /**
     * Null when nothing follows the host, or when only a query follows it.
     */
    private String path;

    private DeepLinkSchema() {
    }

    public static DeepLinkSchema parse(String schemaStr) {

        if (TextUtils.isEmpty(schemaStr)) {
            throw new IllegalArgumentException("params schemaStr can't be NULL or empty!");
        }

        DeepLinkSchema schema = new DeepLinkSchema();

        if (!schemaStr.contains("://")) {
            throw new IllegalArgumentException("illegal format for schema");
        }

        String[] splitScheme = schemaStr.split("://", -1);

        schema.schema = splitScheme[0];

        if (TextUtils.isEmpty(splitScheme[1])) {
            throw new IllegalArgumentException("illegal format for schema");
        }

        // The host ends at the first slash, at a question mark that comes before any slash, or at
        // the end of the string. For example, home?tab=2 gives host home and path ?tab=2, which
        // the query step reduces to an empty path and then null.
        if (splitScheme[1].contains("/") || splitScheme[1].contains("?") || splitScheme[1].contains(":")) {
            int hostsIndex = splitScheme[1].indexOf("/");
            int queryIndex = splitScheme[1].indexOf("?");
            if (hostsIndex < 0 || (queryIndex >= 0 && queryIndex < hostsIndex)) {
                hostsIndex = queryIndex < 0 ? splitScheme[1].length() : queryIndex;
            }

            schema.host = splitScheme[1].substring(0, hostsIndex);

            // A port after a colon must parse as an int. Both home: and home:abc end in illegal
            // port value, because split drops the trailing empty part and the missing index is
            // caught as well.
            if (schema.host.contains(":")) {
                // host:port
                String[] hostAndPort = schema.host.split(":");
                schema.host = hostAndPort[0];
                try {
                    schema.port = Integer.parseInt(hostAndPort[1]);
                } catch (Exception e) {
                    throw new IllegalArgumentException("illegal port value");
                }
            }

            schema.path = splitScheme[1].substring(hostsIndex);
            if (schema.path.contains("?")) {
                // Limit -1 keeps an empty query, so a bare trailing ? adds no params instead of
                // failing.
                String[] split = schema.path.split("\\?", -1);
                schema.path = split[0];
                if (!TextUtils.isEmpty(split[1])) {
                    List<String> list = new ArrayList<>();
                    // Pairs are split on &. An empty pair between two & has no = and throws, while
                    // split drops trailing empties, so a final & is accepted.
                    if (split[1].contains("&")) {
                        list.addAll(Arrays.asList(split[1].split("&")));
                    } else {
                        list.add(split[1]);
                    }

                    for (String item : list) {
                        if (item != null && item.contains("=")) {
                            // Limit -1 keeps an empty value, so x= stores x with an empty string
                            // instead of failing on a missing index.
                            String[] itemArray = item.trim().split("=", -1);
                            if (TextUtils.isEmpty(itemArray[0])) {
                                //如果key为空,接口参数应为 key=value
                                throw new IllegalArgumentException("illegal params value, key can't be NULL or empty");
                            }

                            schema.queryParams.put(itemArray[0], itemArray[1]);
                            continue;
                        }
                        throw new IllegalArgumentException("illegal params value");
                    }
                }
            }
            if (schema.path.isEmpty()) {
                schema.path = null;
            }
        } else {
            // maybe only have a host
            schema.host = splitScheme[1];
        }

        return schema;
    }

    public String getSchema() {
        return schema;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the internal map itself, so changes made by callers alter this instance.
     */
    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * A key that is present with an empty value returns an empty string, not defaultValue.
     */
    public String queryStringParams(String key, String defaultValue) {
        if (queryParams.containsKey(key)) {
            return queryParams.get(key);
        }
        return defaultValue;
    }

    /**
     * For example, path /detail with id=5 gives {"targetPage":"/detail","params":{"id":"5"}}. A
     * null path drops targetPage, since JSONObject.put removes the key for null. params is left
     * out when there are none. Returns an empty string if building the JSON fails.
     */
    public String toRNParamString() {
        try {
            JSONObject json = new JSONObject();
            json.put("targetPage", path);
            if (!queryParams.isEmpty()) {
                JSONObject paramsJson = new JSONObject();
                Set<Map.Entry<String, String>> entries = queryParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    paramsJson.put(entry.getKey(), entry.getValue());
                }
                json.put("params", paramsJson);
            }

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "toRNParamString: " + e.toString());
        }
        return "";
    }
}
