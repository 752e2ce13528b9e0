package com.calmeno.livepush.api;

/**
 * Hosts of the app's API. HUOMAO_HOST is not final: Api sets it to the host it builds its service
 * for (the DEBUG_SERVER setting, else the api_host resource), so image URLs, the chat server and
 * the captcha pages follow the same setting. It has no trailing "/", since readers append paths
 * that start with "/".
 */
public class ApiConstants {

    /**
     * Empty until Api.getDefault first runs, so readers before that get an empty host.
     */
    public static String HUOMAO_HOST = "";
}
