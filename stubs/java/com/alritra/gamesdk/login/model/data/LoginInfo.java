package com.alritra.gamesdk.login.model.data;

/**
 * Stand-in for the platform SDK's signed-in user (the maker's, not to be had); the channel reads
 * none of it.
 */
public class LoginInfo {
}
