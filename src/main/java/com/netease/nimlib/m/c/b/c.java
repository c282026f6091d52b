/*
 * Logs whether the LBS address lookup runs now or in the background, calls access$8400 with the
 * result of access$7700 on the owner, then stamps e with the current time unless b_3 is set.
 */
package com.netease.nimlib.m.c.b;

final class c
  implements Runnable
{
  final boolean a_3;
  final b b_3;

  c(b owner, boolean immediately)
  {
    this.b_3 = owner;
    this.a_3 = immediately;
  }

  public final void run()
  {
    String mode = this.a_3 ? "now" : "on background";
    String message = "get server address from LBS ".concat(mode);
    com.netease.nimlib.i.a.a("core", message);
    b.access$8400(this.b_3, b.access$7700(this.b_3));
    if (!this.b_3.b_3)
      this.b_3.e = System.currentTimeMillis();
  }
}
