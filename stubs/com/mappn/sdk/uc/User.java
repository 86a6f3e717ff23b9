// Stand-in for the pay SDK's signed-in user; no sign-in stands behind it.
package com.mappn.sdk.uc;

public final class User {
}
