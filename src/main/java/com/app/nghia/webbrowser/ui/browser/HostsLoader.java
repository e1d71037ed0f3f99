/*
 * Reads a hosts-format list line by line on a background thread and adds one host per line to the
 * target set. Blank lines, "#" lines and "localhost" are skipped, and trailing "#" comments are
 * cut off. Lines wrapped in carets go, without the carets, into AdBlocker.exactHosts instead. A
 * read error ends the load silently and keeps what was added so far, and both readers are closed
 * at the end.
 */
package com.app.nghia.webbrowser.ui.browser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Set;

class HostsLoader implements Runnable{
    final InputStreamReader reader;
    final Set target;
    final AdBlocker blocker;

    HostsLoader(AdBlocker blocker, InputStreamReader reader, Set target){
        this.blocker = blocker;
        this.reader = reader;
        this.target = target;
    }


    @Override
    public void run() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(this.reader);

            String line;
            while((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    line = line.replace("127.0.0.1", "").replace("0.0.0.0", "").replace("::1", "").replace("\t", "");
                    int comment = line.indexOf("#");
                    if (comment >= 0) {
                        line = line.substring(0, comment);
                    }

                    line = line.trim();
                    if (!line.isEmpty() && !line.equals("localhost")) {
                        // Keeps the last space-separated word: "a.com b.com" becomes " b.com" and
                        // then "b.com".
                        while(line.contains(" ")) {
                            line = line.substring(line.indexOf(" "), line.length()).trim();
                        }

                        // Needs more than two characters, so "^^" goes into target as it is, while
                        // "^ad.x^" adds "ad.x" to exactHosts.
                        if (line.startsWith("^") && line.endsWith("^") && line.length() > 2) {
                            AdBlocker.exactHosts.add(line.replace("^", ""));
                        } else {
                            try {
                                this.target.add(line.trim());
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.reader != null) {
                try {
                    this.reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
