/*
 * Loads a tab-separated table from a raw resource into a map once, at construction. It then
 * answers lookups by stripping separators from a MAC, upper-casing it and using its first six
 * characters as the key. A read failure is printed and keeps whatever lines were read before it,
 * so lookups for the rest answer "unknown".
 */
package com.jalrenix.wifi.analyzer.model;

import android.content.Context;

import com.jalrenix.wifi.analyzer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the vendor of a MAC address from its first three bytes, using the OUI table in
 * res/raw/vendors.txt (lines "XXXXXX<TAB>Vendor name").
 */
public class VendorLookup {
    private final Map<String, String> vendors = new HashMap<String, String>();

    /** Reads the table once. */
    public VendorLookup(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.vendors), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    // Lines without a tab, or starting with one, are skipped; a later line with
                    // the same key replaces the earlier one.
                    if (tab > 0) {
                        vendors.put(line.substring(0, tab), line.substring(tab + 1));
                    }
                }
            } finally {
                // Closed in finally so the stream is released even when a read throws.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mac written with ':' or '-' separators, in either case; "unknown" when it is shorter than
     * three bytes or its prefix is not listed.
     */
    public String getVendor(String mac) {
        // Keys are stored exactly as written, so only upper-case prefixes in the table can match
        // this upper-cased key; a null mac throws here.
        String hex = mac.replace(":", "").replace("-", "").toUpperCase(Locale.US);
        if (hex.length() < 6) {
            return "unknown";
        }
        String vendor = vendors.get(hex.substring(0, 6));
        return vendor == null ? "unknown" : vendor;
    }
}
