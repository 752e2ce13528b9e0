package com.calmeno.security;

public final class R {
}
