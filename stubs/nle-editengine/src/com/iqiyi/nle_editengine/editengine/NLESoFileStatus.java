/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

/** The state of one loaded native library of the engine (none is loaded in this build). */
public class NLESoFileStatus {
}
