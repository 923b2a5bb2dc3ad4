// Stand-in for the Samsung S-Pen SDK pen detachment receiver, not served by any registry: compile-level only,
// used as a type.
package com.samsung.spen.lib.input.core;

public class SPenDetachmentReceiver {}
