/*
 * Static one-line helpers, each doing one small fixed step for a caller: building strings by
 * appending to a caller's StringBuilder and returning its text, hash steps of the form (hash + h)
 * * multiplier, Parcel writes of an int followed by a value, Bundle and map construction, Kotlin
 * Intrinsics null checks, log calls, image loads and TLS setup from certificate streams. The class
 * declares no fields, so no state is shared between calls. The coupling is that many later methods
 * forward to earlier ones: the build and finish families go to close, and the hash families go to
 * combineHash and hashLong. Several helpers change the StringBuilder, Parcel, map or list they are
 * given, so a caller that reuses such an object sees what was appended or written. The TLS helpers
 * chain together: createSslSocketFactory opens raw resources, createTrustManager turns the streams
 * into a key-store-backed trust manager, and the streams are closed afterward.
 */
package app.helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.support.log.HMSLog;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.pushservice.PushType;

import log.core.DebugLog2;

import app.fry.FriedRequestBuilder;
import app.fry.FriedRequestManager;
import app.core.ui.feed.action.ActionHost;
import app.core.ui.format.TimeFormatter;
import app.setting.SettingItem;
import app.ui.dialog.ActionSheetDialog;
import app.webcontainer.calendar.WebviewBusinessUtil;
import passport.statistics.LoginStatistics;
import app.logging2.FileLogger;
import app.platform.network.upload.file.FileUploader;
import app.platform.network.upload.stream.StreamUploader;
import device.fingerprint.core.collect.server.FingerprintData;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.room.util.TableInfo;

import org.json.JSONObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.xmlpull.v1.XmlPullParser;

import com.bumptech.glide.RequestManager;
import shared.tencent.client.TencentError;
import shared.tencent.client.TencentListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;

/** Small static helpers shared across the app. */
public class Helpers {

    /**
     * Only uploadStartTime is read from the receiver and nothing on it is changed; the quotient is
     * returned as computed, with no rounding or clamping.
     */
    public static long computeRatio(StreamUploader receiver, long arg0, long arg1) {
        // Integer division of arg1 by the time elapsed since uploadStartTime, truncated toward
        // zero. For example, arg1 = 10000 with arg0 - uploadStartTime = 2000 gives 5. An elapsed
        // time of 0 throws ArithmeticException, and an arg0 earlier than the start time gives a
        // negative result. (The AliUploader overload stands in AliUploader's companion.)
        return arg1 / (arg0 - receiver.uploadStartTime);
    }

    /**
     * Reads this uploader's own uploadStartTime, so one uploader's start time affects only its own
     * result.
     */
    public static long computeRatio(FileUploader receiver, long arg0, long arg1) {
        // Same calculation as the StreamUploader overload, so the same zero and negative cases apply.
        return arg1 / (arg0 - receiver.uploadStartTime);
    }

    /**
     * The result of load is cast to FriedRequestBuilder before chaining, so a load returning
     * another type fails with ClassCastException; arg1 goes to placeholderRes and arg2 to
     * errorRes.
     */
    public static FriedRequestBuilder lookupConfigured(FriedRequestManager receiver, String arg0, int arg1, int arg2) {
        return ((FriedRequestBuilder) receiver.load(arg0)).placeholderRes(arg1).errorRes(arg2);
    }

    /**
     * Each assignment checks config again, so with a null config nothing is written and nothing
     * throws; arg0 goes to size, arg1 to enabled and arg2 to forced.
     */
    public static void setDownloadFlags(FileDownloadObject.Builder receiver, long arg0, boolean arg1, boolean arg2) {
        if (receiver.config != null) receiver.config.size = arg0;
        if (receiver.config != null) receiver.config.enabled = arg1;
        if (receiver.config != null) receiver.config.forced = arg2;
    }

    /**
     * Math.sin takes radians, so arg0 = π/2 with arg1 = 3 and arg2 = 1 gives 1 * 3 + 1 = 4, while
     * arg0 = 0 leaves just arg2.
     */
    public static double sineOffset(double arg0, double arg1, double arg2) {
        return Math.sin(arg0) * arg1 + arg2;
    }

    /**
     * The multiplications run left to right before the add: 2, 3, 4 and 1 give 2 * 3 * 4 + 1 = 25.
     */
    public static double productPlus(double arg0, double arg1, double arg2, double arg3) {
        return arg0 * arg1 * arg2 + arg3;
    }

    /**
     * Example: (10 - 4) * 0.5 + 1 = 4.0; in float arithmetic, large inputs lose precision rather
     * than wrap around.
     */
    public static float diffScaleOffset(float arg0, float arg1, float arg2, float arg3) {
        return (arg0 - arg1) * arg2 + arg3;
    }

    /**
     * The division comes last, after the scaling: (2 + 3 - 1) * 6 / 8 = 3.0. An arg4 of 0 gives
     * Infinity or NaN rather than an exception, since this is float arithmetic.
     */
    public static float sumDiffScaleDivide(float arg0, float arg1, float arg2, float arg3, float arg4) {
        return (arg0 + arg1 - arg2) * arg3 / arg4;
    }

    /**
     * Float.floatToIntBits maps every NaN to one bit pattern but keeps 0.0 and -0.0 apart, so
     * those two zeros hash differently; the int add and multiply wrap on overflow.
     */
    public static int hashFloat(float arg0, int arg1, int arg2) {
        return (Float.floatToIntBits(arg0) + arg1) * arg2;
    }

    /**
     * Forwards to diffDivideOffset, so both names give identical results.
     */
    public static int diffDivideOffset2(int arg0, int arg1, int arg2, int arg3) {
        return diffDivideOffset(arg0, arg1, arg2, arg3);
    }

    /**
     * The integer division truncates toward zero before the offset is added: (7 - 2) / 2 + 1 = 3,
     * while (2 - 7) / 2 + 1 = -1. An arg2 of 0 throws ArithmeticException.
     */
    public static int diffDivideOffset(int arg0, int arg1, int arg2, int arg3) {
        return (arg0 - arg1) / arg2 + arg3;
    }

    /**
     * Long.hashCode XORs the high and low 32 bits, so 1L and 1L << 32 both hash to 1 before h and
     * the multiplier are applied.
     */
    public static int hashLong(long arg0, int arg1, int arg2) {
        return (Long.hashCode(arg0) + arg1) * arg2;
    }

    /**
     * Reads exactly one object from the parcel's current position and appends it to the list; the
     * returned sum arg3 + arg4 does not depend on what was read.
     */
    public static int readParcelInto(Parcelable.Creator arg0, Parcel arg1, ArrayList arg2, int arg3, int arg4) {
        arg2.add(arg0.createFromParcel(arg1));
        return arg3 + arg4;
    }

    /**
     * String.valueOf turns a null arg0 into the text null, so null counts as length 4 instead of
     * throwing: null with arg1 = 2 gives 6.
     */
    public static int lengthPlus(String arg0, int arg1) {
        return String.valueOf(arg0).length() + arg1;
    }

    /**
     * Unlike combineHash, a null arg0 throws NullPointerException here; String.hashCode depends
     * only on the characters, so equal texts give equal results.
     */
    public static int hashString(String arg0, int arg1, int arg2) {
        return (arg0.hashCode() + arg1) * arg2;
    }

    /**
     * List.hashCode is built from the elements in order, so the same elements in another order
     * usually give a different value; a null list throws.
     */
    public static int hashList(List arg0, int arg1, int arg2) {
        return (arg0.hashCode() + arg1) * arg2;
    }

    /**
     * The ContentValues is empty, so the new row holds only what the provider fills in itself; the
     * Uri returned is whatever the provider's insert gives back, which may be null.
     */
    public static Uri insertEmptyRow(ContentResolver receiver, Uri arg0) {
        return receiver.insert(arg0, new ContentValues());
    }

    public static Bundle bundleOf(String arg0, String arg1) {
        Bundle b = new Bundle();
        b.putString(arg0, arg1);
        return b;
    }

    /**
     * The second pair is put after the first, so when arg2 equals arg0 the bundle keeps one key,
     * holding arg3.
     */
    public static Bundle bundleOfPairs(String arg0, String arg1, String arg2, String arg3) {
        Bundle b = new Bundle();
        b.putString(arg0, arg1);
        b.putString(arg2, arg3);
        return b;
    }

    public static Bundle bundleOfFlag(String arg0, boolean arg1) {
        Bundle b = new Bundle();
        b.putBoolean(arg0, arg1);
        return b;
    }

    /**
     * The context comes from the receiver, while arg1 is the parent passed to inflate. When arg2
     * is true the view is attached to arg1, and inflate returns arg1 rather than the new view.
     * arg3 is only the message for the null check.
     */
    public static View inflateView(ViewGroup receiver, int arg0, ViewGroup arg1, boolean arg2, String arg3) {
        View view = LayoutInflater.from(receiver.getContext()).inflate(arg0, arg1, arg2);
        Intrinsics.checkNotNullExpressionValue(view, arg3);
        return view;
    }

    /**
     * The receiver is only checked for null and is otherwise unused; the command info is built
     * from arg0 and arg1 alone.
     */
    public static EditorCommand.CommandInfo newCommandInfo(NleProxy receiver, int arg0, String arg1) {
        Intrinsics.checkNotNull(receiver);
        return new EditorCommand.CommandInfo(arg0, arg1);
    }

    /**
     * The checks run in order: a null mediator fails before getEffect is called, and a null effect
     * fails after it, each with a NullPointerException from Intrinsics.
     */
    public static MuseTemplateBean.Effect effectOf(Mediator.EffectMediator receiver) {
        Intrinsics.checkNotNull(receiver);
        MuseTemplateBean.Effect effect = receiver.getEffect();
        Intrinsics.checkNotNull(effect);
        return effect;
    }

    /**
     * Same two-step check as effectOf, but on the audio mediator's segment.
     */
    public static MuseTemplateBean.Segment segmentOfAudio(Mediator.AudioMediator receiver) {
        Intrinsics.checkNotNull(receiver);
        MuseTemplateBean.Segment segment = receiver.getSegment();
        Intrinsics.checkNotNull(segment);
        return segment;
    }

    /**
     * Same two-step check, on the video mediator's segment.
     */
    public static MuseTemplateBean.Segment segmentOfVideo(Mediator.VideoMediator receiver) {
        Intrinsics.checkNotNull(receiver);
        MuseTemplateBean.Segment segment = receiver.getSegment();
        Intrinsics.checkNotNull(segment);
        return segment;
    }

    /**
     * Creates the request, lets arg0 configure it in place and returns that same object; whatever
     * arg0 itself returns is ignored.
     */
    public static MusesResourceRequestDSL buildResourceRequest(Function1 arg0) {
        MusesResourceRequestDSL result = new MusesResourceRequestDSL();
        arg0.invoke(result);
        return result;
    }

    /**
     * arg0 is boxed to an Integer key, so it matches only maps keyed by Integer; a missing key and
     * a stored null both fail the check.
     */
    public static Object getMapValue(int arg0, HashMap arg1) {
        Object value = arg1.get(arg0);
        Intrinsics.checkNotNull(value);
        return value;
    }

    /**
     * A missing key and a null value both fail the first check, so the second check, with its arg2
     * message, only ever sees a non-null value.
     */
    public static Object getCheckedMapValue(HashMap arg0, String arg1, String arg2) {
        Object value = arg0.get(arg1);
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, arg2);
        return value;
    }

    /**
     * The index is size + arg1, so arg1 is meant to be negative: size 5 with arg1 = -1 gives index
     * 4, the last element. An arg1 of 0, or one below -size, throws IndexOutOfBoundsException.
     */
    public static Object getListItemOffset(List arg0, int arg1) {
        return arg0.get(arg0.size() + arg1);
    }

    /**
     * The parts go onto the caller's builder, so its earlier text stays in front and the builder
     * still holds the added parts after the call; the same holds for each append helper below.
     */
    public static String appendPackageName(Context receiver, StringBuilder arg0, String arg1) {
        arg0.append(receiver.getPackageName());
        arg0.append(arg1);
        return arg0.toString();
    }

    /**
     * Each object becomes text through string concatenation, so a missing adapter or layout
     * manager shows as the word null.
     */
    public static String appendRecyclerState(RecyclerView receiver, StringBuilder arg0) {
        // What RecyclerView's own error messages add after their text.
        arg0.append(" " + receiver + ", adapter:" + receiver.getAdapter() + ", layout:" + receiver.getLayoutManager() + ", context:" + receiver.getContext());
        return arg0.toString();
    }

    /**
     * Throws NullPointerException when the manager has no draft directory; otherwise it returns
     * the absolute path, which getAbsolutePath forms without checking that the directory exists.
     */
    public static String draftPath(MusesDraftManager receiver) {
        File draftDirectory = receiver.getDraftDirectory();
        Intrinsics.checkNotNull(draftDirectory);
        return draftDirectory.getAbsolutePath();
    }

    /**
     * File.length returns 0 for a missing file, so this text cannot tell an empty file from an
     * absent one; arg1 and then arg2 follow the length.
     */
    public static String appendFileLength(File receiver, StringBuilder arg0, String arg1, int arg2) {
        arg0.append(receiver.length());
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * getName gives the binary name, so a nested class appears as Outer$Inner.
     */
    public static String appendClassName(Class receiver, StringBuilder arg0, String arg1) {
        arg0.append(receiver.getName());
        arg0.append(arg1);
        return arg0.toString();
    }

    /**
     * The simple name is written twice, on either side of arg1, and arg2 ends the text.
     */
    public static String appendClassSimpleNames(Class receiver, StringBuilder arg0, String arg1, String arg2) {
        arg0.append(receiver.getSimpleName());
        arg0.append(arg1);
        arg0.append(receiver.getSimpleName());
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * getMessage can be null, which StringBuilder appends as the word null.
     */
    public static String appendErrorMessage(Exception arg0, StringBuilder arg1) {
        arg1.append(arg0.getMessage());
        return arg1.toString();
    }

    /**
     * Because the left operand is already a String, the char is joined as one character, not as
     * its numeric code.
     */
    public static String joinWithChar(String arg0, char arg1, String arg2) {
        return arg0 + arg1 + arg2;
    }

    /**
     * The expression is evaluated left to right from a String, so the ints are written as decimal
     * text: a, 1, b, 2 gives a1b2, never the sum 3.
     */
    public static String joinMixed(String arg0, int arg1, String arg2, int arg3) {
        return arg0 + arg1 + arg2 + arg3;
    }

    public static String concatLong(String arg0, long arg1) {
        return arg0 + arg1;
    }

    /**
     * A null Uri is written as null; otherwise Uri.toString supplies the text.
     */
    public static String concatUri(String arg0, Uri arg1) {
        return arg0 + arg1;
    }

    public static String concatFragment(String arg0, Fragment arg1, String arg2) {
        return arg0 + arg1 + arg2;
    }

    public static String concatObject(String arg0, Object arg1) {
        return arg0 + arg1;
    }

    /**
     * Each TableInfo is written through its toString, one after arg0 and one after arg2.
     */
    public static String concatWithParts(String arg0, TableInfo arg1, String arg2, TableInfo arg3) {
        return arg0 + arg1 + arg2 + arg3;
    }

    /**
     * UUID.randomUUID makes a new random id on each call, written in its 36-character hyphenated
     * form, so two calls on equal builders give different texts.
     */
    public static String appendRandomId(StringBuilder arg0) {
        arg0.append(UUID.randomUUID());
        return arg0.toString();
    }

    public static String appendIntChar(StringBuilder arg0, int arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendLongChar(StringBuilder arg0, long arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendLongString(StringBuilder arg0, long arg1, String arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * An Object is appended through String.valueOf, so null becomes the word null.
     */
    public static String appendObjectChar(StringBuilder arg0, Object arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendStringChar(StringBuilder arg0, String arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendTwoStrings(StringBuilder arg0, String arg1, String arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * Parts go in parameter order, with the package name from arg3 placed between arg2 and arg4.
     */
    public static String appendWithPackage(StringBuilder arg0, String arg1, String arg2, Context arg3, String arg4) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3.getPackageName());
        arg0.append(arg4);
        return arg0.toString();
    }

    /**
     * The list is written through its own toString, which for the usual collection classes is the
     * elements in brackets, separated by commas.
     */
    public static String appendListChar(StringBuilder arg0, List arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendListString(StringBuilder arg0, List arg1, String arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendBoolChar(StringBuilder arg0, boolean arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * Uses the runtime class, so a subclass gives its own simple name; arg0 is only the message
     * for the null check.
     */
    public static String getSimpleClassName(Throwable receiver, String arg0) {
        String simpleName = receiver.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, arg0);
        return simpleName;
    }

    /**
     * getAndIncrement returns the value from before the increment, so a counter at 5 appends 5 and
     * is left at 6. The step is atomic, so callers on different threads each get a distinct number
     * until the int wraps.
     */
    public static String appendNextCounter(AtomicInteger receiver, StringBuilder arg0) {
        arg0.append(receiver.getAndIncrement());
        return arg0.toString();
    }

    /**
     * optString does not throw on a missing key, so an absent arg0 or arg3 still yields a value;
     * the bundle write happens before the second read.
     */
    public static String putOptStringAndGet(JSONObject receiver, String arg0, Bundle arg1, String arg2, String arg3) {
        arg1.putString(arg2, receiver.optString(arg0));
        return receiver.optString(arg3);
    }

    /**
     * The position text describes where the parser stands at the moment of the call.
     */
    public static String appendParserPosition(XmlPullParser receiver, StringBuilder arg0, String arg1) {
        arg0.append(receiver.getPositionDescription());
        arg0.append(arg1);
        return arg0.toString();
    }

    /**
     * Arrays.copyOf trims arg0 to arg1 elements or pads it with nulls, so with arg1 = 2 only the
     * first two elements of a three-element array become format arguments. A format that needs
     * more arguments than are left throws MissingFormatArgumentException.
     */
    public static String formatChecked(Object[] arg0, int arg1, String arg2, String arg3) {
        String formatted = String.format(arg2, Arrays.copyOf(arg0, arg1));
        Intrinsics.checkNotNullExpressionValue(formatted, arg3);
        return formatted;
    }

    public static StringBuilder charToBuilder(char arg0) {
        return new StringBuilder().append(arg0);
    }

    /**
     * Floats are appended with Float.toString, so 1 appears as 1.0.
     */
    public static StringBuilder buildFloatPair(String arg0, float arg1, String arg2, float arg3, String arg4) {
        StringBuilder sb = new StringBuilder();
        sb.append(arg0).append(arg1).append(arg2).append(arg3).append(arg4);
        return sb;
    }

    public static StringBuilder buildFiveStrings(String arg0, String arg1, String arg2, String arg3, String arg4) {
        StringBuilder sb = new StringBuilder();
        sb.append(arg0).append(arg1).append(arg2).append(arg3).append(arg4);
        return sb;
    }

    /**
     * The put and the new set are unrelated: arg2 is only the initial capacity of the empty set
     * that is returned.
     */
    public static HashSet putAndCreateSet(HashMap receiver, String arg0, TableInfo.Column arg1, int arg2) {
        receiver.put(arg0, arg1);
        return new HashSet(arg2);
    }

    /**
     * Writes arg0 and then the list size, and returns an iterator so the caller writes the
     * elements after them; a reader must read the two ints in that order before the items.
     */
    public static Iterator writeIntAndIterate(Parcel receiver, int arg0, List arg1) {
        receiver.writeInt(arg0);
        receiver.writeInt(arg1.size());
        return arg1.iterator();
    }

    /**
     * The iterator walks the live key set, so its remove deletes the map entry, and changing the
     * map in other ways while iterating can throw ConcurrentModificationException.
     */
    public static Iterator keyIterator(HashMap arg0, String arg1) {
        Iterable keys = arg0.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, arg1);
        return keys.iterator();
    }

    /**
     * Same layout as writeIntAndIterate without the leading int: only the size comes before the
     * elements.
     */
    public static Iterator writeSizeAndIterate(List receiver, Parcel arg0) {
        arg0.writeInt(receiver.size());
        return receiver.iterator();
    }

    /**
     * arg0 maps to arg1, while arg2 and arg3 map to the shared immutable empty list, and that same
     * list is returned, so adding to it throws UnsupportedOperationException. If arg2 or arg3
     * equals arg0, the later put replaces arg1.
     */
    public static List putEmptyLists(HashMap receiver, Class arg0, List arg1, Class arg2, Class arg3) {
        receiver.put(arg0, arg1);
        receiver.put(arg2, Collections.emptyList());
        receiver.put(arg3, Collections.emptyList());
        return Collections.emptyList();
    }

    /**
     * The result of Reflection.property1 is dropped, so the object returned is the reference built
     * here.
     */
    public static PropertyReference1Impl createAndRegister(Class arg0, String arg1, String arg2, int arg3) {
        PropertyReference1Impl m = new PropertyReference1Impl(arg0, arg1, arg2, arg3);
        Reflection.property1(m);
        return m;
    }

    /**
     * ColorDrawable takes an ARGB color int, so arg0 includes alpha; a new drawable is made on
     * each call.
     */
    public static void setWindowColor(int arg0, Window receiver) {
        receiver.setBackgroundDrawable(new ColorDrawable(arg0));
    }

    public static void logDebugInt(int arg0, String arg1, String arg2) {
        Log.d(arg2, arg1 + arg0);
    }

    /**
     * The listener's onError runs on the caller's thread, before this method returns, with a new
     * error built from the three values.
     */
    public static void notifyShareEvent(int arg0, String arg1, String arg2, TencentListener arg3) {
        arg3.onError(new TencentError(arg0, arg1, arg2));
    }

    /**
     * Same call as notifyShareEvent, so both names behave identically.
     */
    public static void notifyEventListener(int arg0, String arg1, String arg2, TencentListener arg3) {
        arg3.onError(new TencentError(arg0, arg1, arg2));
    }

    public static void addItemToList(int arg0, String arg1, ArrayList arg2) {
        arg2.add(new ActionSheetDialog.ItemAction(arg0, arg1));
    }

    /**
     * The int goes to load, which the image library takes as a resource id; into starts the load
     * into arg1.
     */
    public static void loadImageById(int arg0, RequestManager receiver, ImageView arg1) {
        receiver.load(arg0).into(arg1);
    }

    /**
     * getLong returns 0 when arg1 is absent, so a missing time is formatted as zero rather than
     * failing.
     */
    public static void setFormattedTime(Bundle arg0, String arg1, String arg2, TextView arg3) {
        arg3.setText(TimeFormatter.format(arg0.getLong(arg1), arg2));
    }

    /**
     * arg2 is unboxed for writeInt, so a null Integer throws NullPointerException after arg1 has
     * already been written.
     */
    public static void writeIntegerValue(Parcel arg0, int arg1, Integer arg2) {
        arg0.writeInt(arg1);
        arg0.writeInt(arg2);
    }

    /**
     * A null Long fails the same way, after arg1 is already in the parcel.
     */
    public static void writeLongValue(Parcel arg0, int arg1, Long arg2) {
        arg0.writeInt(arg1);
        arg0.writeLong(arg2);
    }

    /**
     * The color is resolved against the view's context, so it follows that context's theme and
     * configuration.
     */
    public static void setTextColorFromRes(View receiver, int arg0, TextView arg1) {
        arg1.setTextColor(androidx.core.content.ContextCompat.getColor(receiver.getContext(), arg0));
    }

    /**
     * Each object is checked against the parameter name after it; the first null throws with that
     * name in its message, and later pairs are not checked.
     */
    public static void checkCommandArgs(CommonEditDataController arg0, String arg1, NleProxy arg2, String arg3, EditorCommand.CommandInfo arg4, String arg5) {
        Intrinsics.checkNotNullParameter(arg0, arg1);
        Intrinsics.checkNotNullParameter(arg2, arg3);
        Intrinsics.checkNotNullParameter(arg4, arg5);
    }

    /**
     * The type's value is turned into decimal text before it is stored as the extra under arg2.
     */
    public static void sendPushBroadcast(PushType arg0, Intent arg1, String arg2, Context arg3, Intent arg4) {
        arg1.putExtra(arg2, String.valueOf(arg0.value()));
        arg1.setPackage(arg3.getPackageName());
        arg3.sendBroadcast(arg4);
    }

    /**
     * The message is added to the caller's builder before logging, so the builder keeps it
     * afterward, and a null message appears as null.
     */
    public static void reportFileNotFound(FileNotFoundException arg0, StringBuilder arg1, FileLogger arg2, String arg3, String arg4) {
        arg1.append(arg0.getMessage());
        arg2.error(arg3, arg4, arg1.toString());
    }

    /**
     * The back-stack entry is named with the class's binary name from getName.
     */
    public static void commitBackStack(Class arg0, FragmentTransaction receiver, FragmentTransaction arg1) {
        receiver.addToBackStack(arg0.getName());
        arg1.commit();
    }

    /**
     * Both checks run before the put, so a failing check leaves the map unchanged. A LinkedHashMap
     * keeps insertion order, and putting an existing key again replaces its value without moving
     * it.
     */
    public static void registerPair(Class arg0, String arg1, javax.inject.Provider arg2, String arg3, LinkedHashMap arg4, Class arg5, javax.inject.Provider arg6) {
        dagger.internal.Preconditions.checkNotNull(arg0, arg1);
        dagger.internal.Preconditions.checkNotNull(arg2, arg3);
        arg4.put(arg5, arg6);
    }

    public static void logException(Exception arg0, StringBuilder arg1, String arg2) {
        arg1.append(arg0.getMessage());
        HMSLog.e(arg2, arg1.toString());
    }

    /**
     * Same as reportFileNotFound, for any exception type.
     */
    public static void reportException(Exception arg0, StringBuilder arg1, FileLogger receiver, String arg2, String arg3) {
        arg1.append(arg0.getMessage());
        receiver.error(arg2, arg3, arg1.toString());
    }

    public static void logConcat(String arg0, int arg1, String arg2) {
        Log.d(arg2, arg0 + arg1);
    }

    public static void logJoinMixed(String arg0, int arg1, String arg2, int arg3, String arg4) {
        Log.d(arg4, arg0 + arg1 + arg2 + arg3);
    }

    /**
     * The text is encoded as UTF-8 bytes and then Base64 with arg1 as the flags. The builder's
     * whole content, not just the new part, is then added to the buffer, and a null arg0 throws.
     */
    public static void appendBase64(String arg0, int arg1, StringBuilder arg2, StringBuffer arg3) {
        arg2.append(Base64.encodeToString(arg0.getBytes(java.nio.charset.StandardCharsets.UTF_8), arg1));
        arg3.append(arg2.toString());
    }

    public static void logPair(String arg0, String arg1, String arg2) {
        LoginStatistics.logMessage(arg2, arg0 + arg1);
    }

    public static void checkSixPairs(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
        Intrinsics.checkNotNullParameter(arg0, arg1);
        Intrinsics.checkNotNullParameter(arg2, arg3);
        Intrinsics.checkNotNullParameter(arg4, arg5);
    }

    public static void checkEightPairs(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7) {
        Intrinsics.checkNotNullParameter(arg0, arg1);
        Intrinsics.checkNotNullParameter(arg2, arg3);
        Intrinsics.checkNotNullParameter(arg4, arg5);
        Intrinsics.checkNotNullParameter(arg6, arg7);
    }

    public static void putHashedValue(String arg0, HashMap arg1, String arg2) {
        arg1.put(arg2, WebviewBusinessUtil.parseLongOrZero(arg0));
    }

    public static void logFloat(StringBuilder arg0, float arg1, String arg2) {
        arg0.append(arg1);
        DebugLog2.debug(arg2, arg0.toString());
    }

    public static void logIntBuilder(StringBuilder arg0, int arg1, String arg2) {
        arg0.append(arg1);
        Log.d(arg2, arg0.toString());
    }

    /**
     * Nothing is returned; the caller reads the builder afterward.
     */
    public static void appendFourParts(StringBuilder arg0, int arg1, String arg2, int arg3, String arg4) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
        arg0.append(arg4);
    }

    public static void reportBuilderInt(StringBuilder arg0, int arg1, FileLogger receiver, String arg2, String arg3) {
        arg0.append(arg1);
        receiver.info(arg2, arg3, arg0.toString());
    }

    public static void appendStringCharString(StringBuilder arg0, String arg1, char arg2, String arg3) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
    }

    public static void appendThreeStrings(StringBuilder arg0, String arg1, String arg2, String arg3) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
    }

    public static void appendFourStrings(StringBuilder arg0, String arg1, String arg2, String arg3, String arg4) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
        arg0.append(arg4);
    }

    /**
     * The list gets a copy of the builder's text as it is now, so later appends to the builder do
     * not change the added item.
     */
    public static void appendAndAddToList(StringBuilder arg0, String arg1, String arg2, List arg3) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg3.add(arg0.toString());
    }

    /**
     * arg1 is passed as the toast duration; Toast.makeText needs a thread with a Looper.
     */
    public static void showToast(ActionHost receiver, String arg0, int arg1) {
        Toast.makeText(receiver.getContext(), arg0, arg1).show();
    }

    public static void addFourToList(FingerprintData.FingerprintList receiver, String arg0, String arg1, String arg2, String arg3) {
        receiver.add(arg0);
        receiver.add(arg1);
        receiver.add(arg2);
        receiver.add(arg3);
    }

    public static void logBoolean(boolean arg0, String arg1, String arg2) {
        Log.d(arg2, arg1 + arg0);
    }

    public static void appendEncodedBytes(byte[] arg0, StringBuffer arg1, String arg2) {
        // The bytes as lowercase hex, two digits each.
        for (byte b : arg0) {
            // The >> shift keeps the sign, and & 0xF then keeps only the high nibble, so a byte of
            // -1 gives f and f, written as ff, and 0x0A gives 0a; arg2 follows the digits.
            arg1.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        arg1.append(arg2);
    }

    public static void formatIntoView(Object[] arg0, int arg1, String arg2, String arg3, TextView arg4) {
        String formatted = String.format(arg2, Arrays.copyOf(arg0, arg1));
        Intrinsics.checkNotNullExpressionValue(formatted, arg3);
        arg4.setText(formatted);
    }

    /**
     * exists returns false both for a missing path and when the check cannot be made; a relative
     * arg0 is resolved against the working directory.
     */
    public static boolean fileExists(String arg0) {
        return new File(arg0).exists();
    }

    /**
     * Example: (10 - 2 * 3) / 2 = 2.0; with float division, an arg3 of 0 gives Infinity or NaN.
     */
    public static float subtractProductDivide(float arg0, float arg1, float arg2, float arg3) {
        return (arg2 - arg0 * arg1) / arg3;
    }

    /**
     * Same order of steps as the float form, but the int division truncates: (10 - 2 * 3) / 3 = 1,
     * and an arg3 of 0 throws ArithmeticException.
     */
    public static int subtractProductDivideInt(int arg0, int arg1, int arg2, int arg3) {
        return (arg2 - arg0 * arg1) / arg3;
    }

    /**
     * The intent carries an action and one string extra, and no component or package.
     */
    public static Intent buildActionIntent(String arg0, String arg1, String arg2) {
        Intent i = new Intent();
        i.setAction(arg0);
        i.putExtra(arg1, arg2);
        return i;
    }

    public static MuseTemplateBean.Segment segmentOfEffect(Mediator.EffectMediator receiver) {
        Intrinsics.checkNotNull(receiver);
        MuseTemplateBean.Segment segment = receiver.getSegment();
        Intrinsics.checkNotNull(segment);
        return segment;
    }

    public static MuseTemplateBean.Video videoOf(Mediator.VideoMediator receiver) {
        Intrinsics.checkNotNull(receiver);
        MuseTemplateBean.Video video = receiver.getVideo();
        Intrinsics.checkNotNull(video);
        return video;
    }

    /**
     * Counts back from the size: size 5 with arg1 = 1 gives index 4, the last element. An arg1 of
     * 0, or one above the size, throws IndexOutOfBoundsException.
     */
    public static Object getListItemReverse(List arg0, int arg1) {
        return arg0.get(arg0.size() - arg1);
    }

    public static String concatInt(String arg0, int arg1) {
        return arg0 + arg1;
    }

    /**
     * The end index is length + arg1, so an arg1 of 0 or less trims from the end: abcdef with arg1
     * = -2 and arg2 = 1 gives bcd. An end before arg2 or past the length throws.
     */
    public static String substringFromEnd(String arg0, int arg1, int arg2) {
        return arg0.substring(arg2, arg0.length() + arg1);
    }

    public static String joinMixedTwo(String arg0, int arg1, String arg2, int arg3, String arg4) {
        return arg0 + arg1 + arg2 + arg3 + arg4;
    }

    public static String concatTwo(String arg0, String arg1) {
        return arg0 + arg1;
    }

    public static String concatFour(String arg0, String arg1, String arg2, String arg3) {
        return arg0 + arg1 + arg2 + arg3;
    }

    public static String appendStringAndChar(StringBuilder arg0, String arg1, char arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendStringsAndGet(StringBuilder arg0, String arg1, String arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static String appendThreeStringsAndGet(StringBuilder arg0, String arg1, String arg2, String arg3) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
        return arg0.toString();
    }

    /**
     * Only the title is set; every other field stays as the constructor leaves it.
     */
    public static SettingItem createSettingItem(String arg0) {
        SettingItem item = new SettingItem();
        item.setTitle(arg0);
        return item;
    }

    public static void logInfoConcat(String arg0, int arg1, String arg2) {
        HMSLog.i(arg2, arg0 + arg1);
    }

    /**
     * Unlike appendBase64, String.valueOf turns null into the text null before encoding, so
     * nothing throws on null.
     */
    public static void appendBase64Str(String arg0, int arg1, StringBuilder arg2, StringBuffer arg3) {
        arg2.append(Base64.encodeToString(String.valueOf(arg0).getBytes(java.nio.charset.StandardCharsets.UTF_8), arg1));
        arg3.append(arg2.toString());
    }

    public static void debugLogInt(StringBuilder arg0, int arg1, String arg2) {
        arg0.append(arg1);
        DebugLog.i(arg2, arg0.toString());
    }

    /**
     * arg4 is the tag and is not appended, so only arg1 to arg3 are added to the text.
     */
    public static void logBuilderFour(StringBuilder arg0, int arg1, String arg2, int arg3, String arg4) {
        arg0.append(arg1);
        arg0.append(arg2);
        arg0.append(arg3);
        Log.d(arg4, arg0.toString());
    }

    public static HttpResult createErrorResult(String arg0) {
        return new HttpResult().setMsg(arg0);
    }

    public static String concatThree(String arg0, int arg1, String arg2) {
        return arg0 + arg1 + arg2;
    }

    public static String concatStrings3(String arg0, String arg1, String arg2) {
        return arg0 + arg1 + arg2;
    }

    public static String appendIntAndString(StringBuilder arg0, int arg1, String arg2) {
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    public static StringBuilder buildFiveStringBuilder(String arg0, int arg1, String arg2, int arg3, String arg4) {
        StringBuilder sb = new StringBuilder();
        sb.append(arg0).append(arg1).append(arg2).append(arg3).append(arg4);
        return sb;
    }

    /**
     * StringBuilder(String) throws on a null arg0, while a null arg1 is appended as null.
     */
    public static StringBuilder newBuilderWithAppend(String arg0, String arg1) {
        StringBuilder sb = new StringBuilder(arg0);
        sb.append(arg1);
        return sb;
    }

    /**
     * Same overwrite rule as bundleOfPairs: equal keys leave one entry, holding arg3.
     */
    public static HashMap buildHashMap(String arg0, String arg1, String arg2, String arg3) {
        HashMap map = new HashMap();
        map.put(arg0, arg1);
        map.put(arg2, arg3);
        return map;
    }

    public static StringBuilder newBuilderOf(String arg0) {
        return new StringBuilder().append(arg0);
    }

    public static StringBuilder buildWithInt(String arg0, int arg1, String arg2) {
        return new StringBuilder().append(arg0).append(arg1).append(arg2);
    }

    public static StringBuilder buildWithCheck(String arg0, String arg1) {
        // arg0 is only checked for null; the builder holds arg1 alone.
        Intrinsics.checkNotNull(arg0);
        return new StringBuilder().append(arg1);
    }

    public static StringBuilder buildThreeStrings(String arg0, String arg1, String arg2) {
        return new StringBuilder().append(arg0).append(arg1).append(arg2);
    }

    public static StringBuilder buildTwoStrings(String arg0, String arg1) {
        return new StringBuilder().append(arg0).append(arg1);
    }

    public static ArrayList newArrayListOf(String arg0) {
        ArrayList list = new ArrayList();
        list.add(arg0);
        return list;
    }

    // ---- the same outlines under the names other callers use

    public static StringBuilder newBuilder(String arg0) {
        // Each of these names forwards to newBuilderOf, so all of them give a new builder that
        // starts with arg0.
        return newBuilderOf(arg0);
    }

    public static StringBuilder newStringBuilder(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder builder(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder startBuilder(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder builderOf(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder stringBuilder(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder newIdBuilder(String arg0) {
        return newBuilderOf(arg0);
    }

    public static StringBuilder concatToBuilder(String arg0, String arg1) {
        // Same result as buildTwoStrings.
        return new StringBuilder().append(arg0).append(arg1);
    }

    public static StringBuilder buildMessage(String arg0, int arg1, String arg2, int arg3, String arg4) {
        return new StringBuilder().append(arg0).append(arg1).append(arg2).append(arg3).append(arg4);
    }

    public static StringBuilder startBuilderWithFloats(String arg0, float arg1, String arg2, float arg3, String arg4) {
        // Forwards to buildFloatPair, so the floats print with Float.toString.
        return buildFloatPair(arg0, arg1, arg2, arg3, arg4);
    }

    public static StringBuilder startBuilderWithInts(String arg0, int arg1, String arg2, int arg3, String arg4) {
        return buildMessage(arg0, arg1, arg2, arg3, arg4);
    }

    /** The builder's text with a random UUID at its end, for a new id. */
    public static String build(StringBuilder arg0) {
        // The caller's builder is changed in place, so calling this twice on one builder appends
        // two ids.
        return appendRandomId(arg0);
    }

    public static String buildId(StringBuilder arg0) {
        return appendRandomId(arg0);
    }

    public static String appendCounter(AtomicInteger arg0, StringBuilder arg1) {
        return appendNextCounter(arg0, arg1);
    }

    /** arg0 + arg1 + arg2, then the end mark: the close of a generated toString. */
    private static String close(StringBuilder arg0, Object arg1, Object arg2) {
        // With Object parameters, ints, longs, booleans and chars arrive boxed, and append(Object)
        // writes them through String.valueOf, so 5, true and ')' print as 5, true and ), just as
        // the primitive appends would.
        arg0.append(arg1);
        arg0.append(arg2);
        return arg0.toString();
    }

    /**
     * This method and the following build, append, close and finish forms up to appendAndToString
     * all forward to close; they differ only in the declared types of their last two parameters.
     */
    public static String build(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendAndBuild(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendAndClose(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendAndFinish(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendIntAndClose(StringBuilder arg0, int arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendLongAndBuild(StringBuilder arg0, long arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendStringAndBuild(StringBuilder arg0, String arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendStringAndClose(StringBuilder arg0, String arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendStringAndEnd(StringBuilder arg0, String arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendBoolAndEnd(StringBuilder arg0, boolean arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendBooleanAndBuild(StringBuilder arg0, boolean arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String closeWithBoolean(StringBuilder arg0, boolean arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String closeWithString(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finish(StringBuilder arg0, Object arg1, String arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishBoolean(StringBuilder arg0, boolean arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishBuilder(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishInt(StringBuilder arg0, int arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishLong(StringBuilder arg0, long arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishObject(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishString(StringBuilder arg0, String arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishToString(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishWithBoolean(StringBuilder arg0, boolean arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishWithInt(StringBuilder arg0, int arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishWithString(StringBuilder arg0, Object arg1, char arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String finishWithString(StringBuilder arg0, Object arg1, String arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendAll(StringBuilder arg0, Object arg1, String arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendToString(StringBuilder arg0, Object arg1, String arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendAndToString(StringBuilder arg0, Object arg1, String arg2) {
        return close(arg0, arg1, arg2);
    }

    public static String appendThreeAndBuild(StringBuilder arg0, String arg1, String arg2, String arg3) {
        // arg1 is appended directly, then close adds arg2 and arg3, so the three strings appear in
        // parameter order.
        arg0.append(arg1);
        return close(arg0, arg2, arg3);
    }

    public static String concat(String arg0, String arg1, String arg2) {
        return arg0 + arg1 + arg2;
    }

    public static String concat(String arg0, String arg1) {
        return arg0 + arg1;
    }

    public static String concat(StringBuilder arg0, String arg1, String arg2, String arg3) {
        // Unlike the String overloads, this one appends to the caller's builder, so its earlier
        // text leads the result.
        return arg0.append(arg1).append(arg2).append(arg3).toString();
    }

    public static String concatStrings(String arg0, Object arg1, String arg2) {
        // arg1 is written through its toString, or as null.
        return arg0 + arg1 + arg2;
    }

    /** The text less its last -arg1 characters, from arg2 on. */
    public static String substring(String arg0, int arg1, int arg2) {
        // Example: hello with arg1 = -1 and arg2 = 0 gives hell; with arg1 = 0 the text runs to
        // its end.
        return arg0.substring(arg2, arg0.length() + arg1);
    }

    public static void appendEncoded(String arg0, int arg1, StringBuilder arg2, StringBuffer arg3) {
        // Forwards to appendBase64, so a null arg0 throws.
        appendBase64(arg0, arg1, arg2, arg3);
    }

    public static void appendEncodedValue(String arg0, int arg1, StringBuilder arg2, StringBuffer arg3) {
        // Forwards to appendBase64Str, so a null arg0 is encoded as the text null.
        appendBase64Str(arg0, arg1, arg2, arg3);
    }

    public static String format(Object[] arg0, int arg1, String arg2, String arg3) {
        return formatChecked(arg0, arg1, arg2, arg3);
    }

    public static String formatArgs(Object[] arg0, int arg1, String arg2, String arg3) {
        return formatChecked(arg0, arg1, arg2, arg3);
    }

    // ---- logging

    public static void appendAndLog(StringBuilder arg0, Object arg1, String arg2) {
        // The builder is changed in place, then its full text is logged with arg2 as the tag.
        arg0.append(arg1);
        DebugLog2.debug(arg2, arg0.toString());
    }

    public static void appendAndLogDebug(StringBuilder arg0, Object arg1, String arg2) {
        appendAndLog(arg0, arg1, arg2);
    }

    public static void logDebug(String arg0, int arg1, String arg2, int arg3, String arg4) {
        // The last part passed to buildMessage is the empty literal, so the logged text ends with
        // arg3; arg4 is the tag.
        DebugLog2.debug(arg4, buildMessage(arg0, arg1, arg2, arg3, "").toString());
    }

    public static void logDebug(boolean arg0, String arg1, String arg2) {
        DebugLog2.debug(arg2, arg1 + arg0);
    }

    public static void logWithInts(String arg0, int arg1, String arg2, int arg3, String arg4) {
        // Forwards to the five-argument logDebug.
        logDebug(arg0, arg1, arg2, arg3, arg4);
    }

    public static void logAppended(String arg0, String arg1, String arg2) {
        logPair(arg0, arg1, arg2);
    }

    public static void logWithNumber(StringBuilder arg0, int arg1, FileLogger receiver, String arg2, String arg3) {
        reportBuilderInt(arg0, arg1, receiver, arg2, arg3);
    }

    // ---- hash steps of generated hashCode methods: (hash of the value + h) * multiplier, with
    // a null value hashing to 0 and a boolean to 1 or 0

    private static int hashOf(Object arg0) {
        // Null hashes to 0 instead of throwing, so a null field can take part in a hash.
        return arg0 == null ? 0 : arg0.hashCode();
    }

    public static int combineHash(Object arg0, int arg1, int arg2) {
        // One step of a running hash: pass the previous result as arg1 and the multiplier as arg2.
        // From 0 with multiplier 31, a value hashing to 2 gives 62, then a value hashing to 3
        // gives (3 + 62) * 31 = 2015; int overflow wraps silently.
        return (hashOf(arg0) + arg1) * arg2;
    }

    public static int combineHash(int arg0, int arg1, int arg2) {
        // An int serves as its own hash.
        return (arg0 + arg1) * arg2;
    }

    public static int combineHash(long arg0, int arg1, int arg2) {
        // Forwards to hashLong, so the long is folded by Long.hashCode.
        return hashLong(arg0, arg1, arg2);
    }

    public static int combineHash(boolean arg0, int arg1, int arg2) {
        // true counts as 1 and false as 0: true with h = 4 and multiplier 31 gives (1 + 4) * 31 =
        // 155.
        return ((arg0 ? 1 : 0) + arg1) * arg2;
    }

    public static int combineStringHash(Object arg0, int arg1, int arg2) {
        // Accepts any object, with null hashing to 0 through combineHash.
        return combineHash(arg0, arg1, arg2);
    }

    public static int combineLongHash(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    public static int addHashCode(Object arg0, int arg1, int arg2) {
        // The addHashCode, mixHash and hashStep overloads below each forward to combineHash or
        // hashLong according to the parameter type, so equal arguments give equal values under
        // every name.
        return combineHash(arg0, arg1, arg2);
    }

    public static int addHashCode(int arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int addHashCode(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    public static int addStringHash(Object arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int addLongHash(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    public static int mixHash(Object arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int mixHash(int arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int mixHash(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    public static int mixHash(boolean arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int mixStringHash(Object arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int mixLongHash(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    public static int hashStep(Object arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int hashStep(int arg0, int arg1, int arg2) {
        return combineHash(arg0, arg1, arg2);
    }

    public static int hashStep(long arg0, int arg1, int arg2) {
        return hashLong(arg0, arg1, arg2);
    }

    // ---- parcels

    public static void writeFlagAndInt(Parcel arg0, int arg1, int arg2) {
        // Two ints in this order; the reader must read arg1 before arg2 to stay aligned with the
        // parcel.
        arg0.writeInt(arg1);
        arg0.writeInt(arg2);
    }

    public static void writeFlaggedInt(Parcel arg0, int arg1, int arg2) {
        writeFlagAndInt(arg0, arg1, arg2);
    }

    public static void writeFlagAndLong(Parcel arg0, int arg1, long arg2) {
        // An int and then a long, so the reader must call readInt before readLong.
        arg0.writeInt(arg1);
        arg0.writeLong(arg2);
    }

    public static void writeFlaggedLong(Parcel arg0, int arg1, long arg2) {
        writeFlagAndLong(arg0, arg1, arg2);
    }

    public static Iterator writeListHeader(Parcel arg0, int arg1, List arg2) {
        // Forwards to writeIntAndIterate, so the same order of reads applies.
        return writeIntAndIterate(arg0, arg1, arg2);
    }

    // ---- sizes

    /** What is left of arg2 after arg1 gaps of arg0, shared by arg3: a gap or an item size. */
    public static int spacing(int arg0, int arg1, int arg2, int arg3) {
        // Example: 3 gaps of 8 taken from 100 and shared by 4 give (100 - 24) / 4 = 19; the int
        // division truncates, and an arg3 of 0 throws.
        return (arg2 - arg0 * arg1) / arg3;
    }

    public static int computeItemSize(int arg0, int arg1, int arg2, int arg3) {
        return spacing(arg0, arg1, arg2, arg3);
    }

    /** Two byte counts in kilobytes, added. */
    public static int combineSizes(int arg0, int arg1, int arg2, int arg3) {
        // Each quotient is truncated before the add, so small parts can vanish: 1000 / 1024 + 1000
        // / 1024 gives 0, while 2000 / 1024 would give 1. A zero divisor throws.
        return arg0 / arg1 + arg2 / arg3;
    }

    public static int dipToPx(int arg0) {
        return app.android.ActivityUtilsKt.dipToPx(arg0);
    }

    // ---- checks, bundles, maps

    public static void checkNotNullArgs(Object arg0, String arg1, Object arg2, String arg3, Object arg4, String arg5) {
        Intrinsics.checkNotNullParameter(arg0, arg1);
        Intrinsics.checkNotNullParameter(arg2, arg3);
        Intrinsics.checkNotNullParameter(arg4, arg5);
    }

    public static void checkNotNullParameters(Object arg0, String arg1, Object arg2, String arg3, Object arg4, String arg5, Object arg6, String arg7) {
        // The first three pairs go through checkNotNullArgs and then the fourth is checked, so
        // checks run in parameter order and stop at the first null.
        checkNotNullArgs(arg0, arg1, arg2, arg3, arg4, arg5);
        Intrinsics.checkNotNullParameter(arg6, arg7);
    }

    public static Bundle bundleOfStrings(String arg0, String arg1, String arg2, String arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(arg0, arg1);
        bundle.putString(arg2, arg3);
        return bundle;
    }

    public static Object getFromMap(int arg0, HashMap arg1) {
        // Forwards to getMapValue, so the int key is boxed and a missing or null value throws.
        return getMapValue(arg0, arg1);
    }

    public static kotlin.reflect.KMutableProperty1 mutableProperty(Class arg0, String arg1, String arg2, int arg3) {
        // Builds a mutable property reference and returns what Reflection.mutableProperty1 gives
        // back for it.
        return Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(arg0, arg1, arg2, arg3));
    }

    public static View inflateChecked(ViewGroup arg0, int arg1, ViewGroup arg2, boolean arg3, String arg4) {
        // Same as inflateView, with the context taken from arg0.
        View view = LayoutInflater.from(arg0.getContext()).inflate(arg1, arg2, arg3);
        Intrinsics.checkNotNullExpressionValue(view, arg4);
        return view;
    }

    public static HttpResult errorResult(String arg0) {
        return createErrorResult(arg0);
    }

    // ---- environment

    public static boolean isNetworkConnected() {
        return app.android.AndroidUtilsKt.isNetworkConnected();
    }

    /** Whether the Xposed hooking framework is loaded in this process. */
    public static boolean isXposedLoaded() {
        try {
            // Passing false looks the class up without initializing it, so none of its static code
            // runs; only the system class loader is searched, and a missing class means false.
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // ---- images

    public static com.bumptech.glide.RequestBuilder load(RequestManager receiver, String arg0, int arg1, int arg2) {
        // The placeholder shows while loading and the error image when the load fails; both are
        // resource ids, and the request is returned unstarted, so the caller still calls into.
        return receiver.load(arg0).placeholder(arg1).error(arg2);
    }

    public static com.bumptech.glide.RequestBuilder loadImage(RequestManager receiver, String arg0, int arg1, int arg2) {
        return load(receiver, arg0, arg1, arg2);
    }

    public static void loadInto(int arg0, RequestManager receiver, ImageView arg1) {
        loadImageById(arg0, receiver, arg1);
    }

    // ---- TLS

    /** A trust manager that trusts the X.509 certificates in the streams (null slots skipped). */
    public static javax.net.ssl.X509TrustManager createTrustManager(java.io.InputStream[] arg0) {
        try {
            // load(null, null) creates the empty store, which must happen before entries can be
            // set; it then holds only the certificates added below, so the platform's own
            // certificate set plays no part.
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            keyStore.load(null, null);
            java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance("X.509");
            if (arg0 != null) {
                for (int i = 0; i < arg0.length; i++) {
                    if (arg0[i] != null) {
                        // Each certificate gets the alias cert plus its slot index, so slots 0 and
                        // 2 give cert0 and cert2 when slot 1 is null; generateCertificate reads
                        // one certificate from the stream.
                        keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(arg0[i]));
                    }
                }
            }
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The first X509TrustManager among the factory's managers is returned. Null comes back
            // when there is none, or when any step throws a security or IO error, so callers have
            // to handle null.
            for (javax.net.ssl.TrustManager manager : tmf.getTrustManagers()) {
                if (manager instanceof javax.net.ssl.X509TrustManager) {
                    return (javax.net.ssl.X509TrustManager) manager;
                }
            }
            return null;
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            return null;
        }
    }

    /** The key managers of a PKCS#12 key store in the stream, opened with the password. */
    public static javax.net.ssl.KeyManager[] createKeyManagers(java.io.InputStream arg0, String arg1) {
        try {
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance("PKCS12");
            // A null password becomes an empty char array, and the same array both opens the store
            // and unlocks its keys, so the private keys must share the store password.
            char[] password = arg1 == null ? new char[0] : arg1.toCharArray();
            keyStore.load(arg0, password);
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            return kmf.getKeyManagers();
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            // Any security or IO failure, including a wrong password, yields null.
            return null;
        }
    }

    /** A TLS socket factory that trusts the certificates in the raw resources. */
    public static javax.net.ssl.SSLSocketFactory createSslSocketFactory(Context arg0, int[] arg1) {
        // The array is made before the try so that the finally block can walk every slot; slots
        // not yet reached stay null.
        java.io.InputStream[] streams = new java.io.InputStream[arg1.length];
        try {
            for (int i = 0; i < arg1.length; i++) {
                // A resource id that is not found throws Resources.NotFoundException, which this
                // method does not catch, so it reaches the caller after the finally block runs.
                streams[i] = arg0.getResources().openRawResource(arg1[i]);
            }
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            // The result of createTrustManager goes in as the only trust manager, and a null
            // result is passed on unchanged.
            context.init(null, new javax.net.ssl.TrustManager[]{createTrustManager(streams)}, null);
            return context.getSocketFactory();
        } catch (java.security.GeneralSecurityException e) {
            return null;
        } finally {
            for (java.io.InputStream stream : streams) {
                // The streams are closed both when the factory is built and when an exception
                // leaves the method; by then the trust manager has finished reading them.
                app.file.FileUtils2.closeQuietly(stream);
            }
        }
    }
}
