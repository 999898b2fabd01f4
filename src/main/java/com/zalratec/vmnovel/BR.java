package com.zalratec.vmnovel;

/** Binding variable ids (what the binding compiler would generate); every page binds its view model as id 2. */
public class BR {
    public static final int viewModel = 2;
}
