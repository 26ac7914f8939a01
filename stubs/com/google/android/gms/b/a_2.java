// Stand-in for the Play Services tasks OnCompleteListener (obfuscated; not served on Maven
// Central): called with the task once it completes.
package com.google.android.gms.b;

public interface a_2<TResult>
{
    void a(b_2<TResult> task);
}
