// Stand-in for Amazon GameCircle (a sign-in and achievements service, not to be had here): called
// members only.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
}
