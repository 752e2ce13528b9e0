/*
 * Turns chat socket messages (ChatMessageBean) into styled text rows for a list view. getView
 * reuses or inflates a row layout chosen by the adapter type, keeps a ViewHolder in the row's tag,
 * and hands the bean to handleMessage. handleMessage resets the row's recycled state and
 * dispatches on the message code to one handler per message kind. Each handler builds a
 * SpannableStringBuilder: it appends text, puts a one-character placeholder where each icon goes,
 * covers that character with an image span from DrawableMap, and colours runs with
 * foreground-colour spans. Colours and icon spacing come from initStyle, which runs once in the
 * constructor, and row clicks are forwarded with their bean to an optional OnChatMessageListener.
 */
package com.calmeno.websocket.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeno.huomao.bean.BadgeBean;
import com.calmeno.websocket.R;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.qmui.ColorfulForegroundSpan;
import com.calmeno.websocket.qmui.QMUIMarginImageSpan;
import com.calmeno.websocket.qmui.RedrawTextView;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Backs a list with mData, which it holds by reference, not as a copy. Every row of one adapter
 * uses the same layout, because getView picks the layout from mAdapterType alone. Formatting state
 * such as colours and margins is per instance, except the four fan-section background colours,
 * which are static and shared by all instances.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Adapter flavours passed to the constructor. initStyle gives NORMAL, MATCH and
     * VER_ENTERTAINMENT the larger padding and icon spacing and gives LIVE, SCREEN and FLOATING
     * the smaller. getView inflates a layout from the same value, with LIVE and SCREEN sharing one
     * layout and NORMAL and MATCH sharing another.
     */
    public final static int TYPE_NORMAL = 0x00;
    public final static int TYPE_VER_ENTERTAINMENT = 0x01;
    public final static int TYPE_LIVE = 0x02;
    public final static int TYPE_SCREEN = 0x03;
    public final static int TYPE_FLOATING = 0x04;
    public final static int TYPE_MATCH = 0x05;

    /**
     * Fixed colours parsed with Color.parseColor once, when the class is loaded; each constant
     * name repeats the hex string it was parsed from.
     */
    public final static int C_5AB9F1 = Color.parseColor("#5AB9F1");
    public final static int C_F83A46 = Color.parseColor("#F83A46");
    public final static int C_FFFFFF = Color.parseColor("#FFFFFF");
    public final static int C_4990E2 = Color.parseColor("#4990E2");
    public final static int C_7F7D8A = Color.parseColor("#7F7D8A");
    public final static int C_FF4029 = Color.parseColor("#FF4029");
    public final static int C_001C00 = Color.parseColor("#001C00");
    public final static int C_333333 = Color.parseColor("#333333");
    public final static int C_DDDDDD = Color.parseColor("#DDDDDD");
    public final static int C_FF351C = Color.parseColor("#FF351C");
    public final static int C_B5B5B7 = Color.parseColor("#B5B5B7");
    public final static int C_33000000 = Color.parseColor("#33000000");
    /**
     * Backgrounds for join rows whose fan level falls in 11–15, 16–20, 21–25 and above 25. Unlike
     * the other colours these are static but not final: initStyle replaces all four with variants
     * carrying an 0x80 alpha byte whenever an adapter is built with TYPE_MATCH. Because they are
     * static, that change reaches every adapter instance in the process from then on, not just the
     * MATCH one.
     */
    public static int C_FAN_SECTION_1 = Color.parseColor("#FFF0E2");
    public static int C_FAN_SECTION_2 = Color.parseColor("#FBE4FF");
    public static int C_FAN_SECTION_3 = Color.parseColor("#FFBECC");
    public static int C_FAN_SECTION_4 = Color.parseColor("#FFE468");
    /**
     * Flat join-row backgrounds for noble levels 2 to 7, used by handleJoinMessage only for LIVE,
     * SCREEN and FLOATING adapters; level 1 has no entry, so such rows keep the background
     * handleMessage reset them to.
     */
    public final static int C_NOBLE_LEVEL_2 = Color.parseColor("#E6CC96");
    public final static int C_NOBLE_LEVEL_3 = Color.parseColor("#FFC391");
    public final static int C_NOBLE_LEVEL_4 = Color.parseColor("#B276EA");
    public final static int C_NOBLE_LEVEL_5 = Color.parseColor("#9516B9");
    public final static int C_NOBLE_LEVEL_6 = Color.parseColor("#F65447");
    public final static int C_NOBLE_LEVEL_7 = Color.parseColor("#C0750C");
    /**
     * Nickname colours for noble levels 1 to 7, picked by getNobleForegroundColorSpan and, outside
     * VER_ENTERTAINMENT, by getNobleJoinForegroundColorSpan; any other level falls back to
     * mNicknameColor.
     */
    public final static int C_NOBLE_FORE_LEVEL_1 = Color.parseColor("#1FC3A0");
    public final static int C_NOBLE_FORE_LEVEL_2 = Color.parseColor("#8A5E02");
    public final static int C_NOBLE_FORE_LEVEL_3 = Color.parseColor("#842707");
    public final static int C_NOBLE_FORE_LEVEL_4 = Color.parseColor("#1C7AFF");
    public final static int C_NOBLE_FORE_LEVEL_5 = Color.parseColor("#CF62ED");
    public final static int C_NOBLE_FORE_LEVEL_6 = Color.parseColor("#F0495F");
    public final static int C_NOBLE_FORE_LEVEL_7 = Color.parseColor("#FFC600");
    /**
     * The one nickname colour VER_ENTERTAINMENT adapters give to nobles above level 1 and to users
     * whose fan level is above 10.
     */
    public final static int C_ENTERTAINMENT_NOBLE_FORE = Color.parseColor("#FCFF1B");
    /**
     * Nickname colours for fan levels 11–15, 16–20 and above 20 in getFansForegroundColorSpan; the
     * first two are parsed from the same string, so the first two ranges look identical.
     */
    public final static int C_FAN_FORE_SECTION_1 = Color.parseColor("#31AFFF");
    public final static int C_FAN_FORE_SECTION_2 = Color.parseColor("#31AFFF");
    public final static int C_FAN_FORE_SECTION_3 = Color.parseColor("#C90E00");

    /**
     * Used to inflate row layouts, load resources and convert dp to pixels, so it must stay valid
     * while the adapter is in use.
     */
    private Context mContext;
    private List<ChatMessageBean> mData;
    /**
     * Holder of the row being bound; getView overwrites it on every call, so its value means
     * something only during that call and must not be read across rows.
     */
    private ViewHolder mHolder;
    /**
     * Colours picked by initStyle from the adapter type; mSystemTextColor gets the same value for
     * every type.
     */
    private int mNicknameColor;
    private int mGiftTextColor;
    private int mSystemTextColor;
    /**
     * initStyle overwrites this default with 3 dp or 1 dp converted to pixels.
     */
    private int mBgPadding = 6;
    /**
     * Optional; the click listener checks it for null before calling it.
     */
    private OnChatMessageListener mMessageListener;
    /**
     * Id of the current user, compared with each sender's uid to decide whether the self icon
     * leads a line. The constructor turns null into an empty string, while setUid stores its
     * argument exactly as given.
     */
    private String mUid = "";
    private int mAdapterType = TYPE_NORMAL;
    private Drawable mEntertainmentBgDrawable;
    /**
     * Spacing values handed to QMUIMarginImageSpan. The first pair belongs to the NORMAL, MATCH
     * and VER_ENTERTAINMENT style and the LIVE_ pair to the other three; the FACE values are used
     * for emoticons in chat text.
     */
    private static final int DRAWABLE_MARGIN = 8;
    private static final int FACE_DRAWABLE_MARGIN = 4;
    private static final int LIVE_DRAWABLE_MARGIN = 4;
    private static final int LIVE_FACE_DRAWABLE_MARGIN = 2;
    /**
     * Start at the LIVE values, but both branches of initStyle assign both fields, so these
     * initial values are replaced before the constructor returns.
     */
    private int mDrawableMargin = LIVE_DRAWABLE_MARGIN;
    private int mFaceMargin = LIVE_FACE_DRAWABLE_MARGIN;

    /**
     * Swaps the backing list by reference and tells attached views to rebind; a null list is
     * accepted and makes getCount report zero rows.
     */
    public void setmData(List<ChatMessageBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * May be null; the shared click listener then does nothing on a tap.
     */
    public void setMessageListener(OnChatMessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    /**
     * Chains to the four-argument constructor with TYPE_NORMAL and an empty uid.
     */
    public MessageAdapter(Context context, List<ChatMessageBean> list) {
        this(context, list, TYPE_NORMAL);
    }

    /**
     * Chains with an empty uid, so the self icon stays off until setUid supplies an id.
     */
    public MessageAdapter(Context context, List<ChatMessageBean> list, int type) {
        this(context, list, type, "");
    }

    /**
     * Main constructor. It stores the list by reference and maps a null uid to an empty string so
     * later mUid.equals calls have a receiver. It then loads the square background drawable and
     * derives colours and spacing through initStyle. The context is read at once for resources, so
     * it cannot be null.
     */
    public MessageAdapter(Context context, List<ChatMessageBean> list, int type, String uid) {
        mContext = context;
        mData = list;
        mAdapterType = type;
        this.mUid = uid == null ? "" : uid;
        mEntertainmentBgDrawable = mContext.getResources().getDrawable(R.drawable.entertainment_bg_square);
        // Must run after mAdapterType is assigned, since every branch inside initStyle reads that
        // field.
        initStyle();
    }

    /**
     * Sets padding, icon spacing and text colours from mAdapterType in two independent steps. The
     * first step sets spacing: 3 dp padding with margins 8 and 4 for NORMAL, MATCH and
     * VER_ENTERTAINMENT, and 1 dp with margins 4 and 2 for LIVE, SCREEN and FLOATING. The second
     * step sets nickname and gift colours, with a separate choice for VER_ENTERTAINMENT, for
     * MATCH, and for every other type.
     */
    private void initStyle() {
        if (mAdapterType == TYPE_NORMAL || mAdapterType == TYPE_MATCH || mAdapterType == TYPE_VER_ENTERTAINMENT) {
            mBgPadding = dp2Px(mContext, 3);
            mDrawableMargin = DRAWABLE_MARGIN;
            mFaceMargin = FACE_DRAWABLE_MARGIN;
        } else {
            mBgPadding = dp2Px(mContext, 1);
            mDrawableMargin = LIVE_DRAWABLE_MARGIN;
            mFaceMargin = LIVE_FACE_DRAWABLE_MARGIN;
        }
        // VER_ENTERTAINMENT and MATCH each get their own nickname and gift colours; all remaining
        // types, including LIVE, SCREEN and FLOATING, share the else branch.
        if (mAdapterType == TYPE_VER_ENTERTAINMENT) {
            mNicknameColor = C_5AB9F1;
            mGiftTextColor = C_F83A46;
        } else if (mAdapterType == TYPE_MATCH) {
            mNicknameColor = C_B5B5B7;
            mGiftTextColor = C_FF351C;
            // These assignments write static fields. After any MATCH adapter is constructed, every
            // adapter in the process, existing or future, draws fan-range backgrounds with the
            // 0x80 alpha byte, which is 128 of a possible 255.
            C_FAN_SECTION_1 = Color.parseColor("#80FFF0E2");
            C_FAN_SECTION_2 = Color.parseColor("#80FBE4FF");
            C_FAN_SECTION_3 = Color.parseColor("#80FFBECC");
            C_FAN_SECTION_4 = Color.parseColor("#80FFE468");
        } else {
            mNicknameColor = C_7F7D8A;
            mGiftTextColor = C_FF4029;
        }
        mSystemTextColor = C_FF4029;
    }

    /**
     * Stores the id exactly as given, without the null-to-empty mapping the constructor applies;
     * rows bound after this call use the new id.
     */
    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast, which rounds positive results to the nearest whole pixel. Example: at density 2.75, 3
     * dp gives 8.25 + 0.5 = 8.75, cast to 8, and 1 dp gives 3.25, cast to 3. The cast truncates
     * toward zero, so negative input is not rounded the same way.
     */
    public static int dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads mData directly; the list view only asks for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed
        // in front of a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's default returns 0 for every position, so all rows share one view type and
        // any recycled row may come back for any position. That works here because the layout
        // depends only on mAdapterType, which is fixed for the adapter's lifetime.
        return super.getItemViewType(position);
    }

    /**
     * Gets the holder from a recycled row's tag or inflates the layout for this adapter type, then
     * binds the message. The bean is stored as the TextView's tag so the one shared click listener
     * can tell which message was tapped.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChatMessageBean chatMessageBean = (ChatMessageBean) getItem(position);

        // A recycled row carries the ViewHolder that was attached to it as a tag when it was first
        // inflated below.
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            mHolder = new ViewHolder();
            if (mAdapterType == TYPE_VER_ENTERTAINMENT) {
                convertView = View.inflate(mContext, R.layout.item_message_ver_entertainment, null);

            } else if (mAdapterType == TYPE_NORMAL) {
                convertView = View.inflate(mContext, R.layout.item_message, null);

            } else if (mAdapterType == TYPE_MATCH) {
                // MATCH shares the NORMAL layout but sets a lighter text colour once, at
                // inflation. Recycled MATCH rows keep that colour because every row of this
                // adapter was inflated through this branch.
                convertView = View.inflate(mContext, R.layout.item_message, null);
                TextView tvContent = (TextView) convertView.findViewById(R.id.message_tv);
                tvContent.setTextColor(C_DDDDDD);
            } else if (mAdapterType == TYPE_LIVE) {
                convertView = View.inflate(mContext, R.layout.item_chat_message, null);
            } else if (mAdapterType == TYPE_SCREEN) {
                convertView = View.inflate(mContext, R.layout.item_chat_message, null);
            } else if (mAdapterType == TYPE_FLOATING) {
                convertView = View.inflate(mContext, R.layout.float_item_message, null);
            }
            // Only the six TYPE_ constants inflate a layout; with any other type convertView is
            // still null here and the holder gets no TextView.
            if (convertView != null) {
                mHolder.tvContent = (TextView) convertView.findViewById(R.id.message_tv);
                convertView.setTag(mHolder);
            }
        }

        // The tag is replaced on every bind, so after recycling it names the message currently
        // shown, not the one the row first held.
        mHolder.tvContent.setTag(chatMessageBean);
        // One listener instance serves all rows; it reads the message from the clicked view's tag
        // rather than capturing a position.
        mHolder.tvContent.setOnClickListener(listener);
        mHolder.showMessage(mContext, chatMessageBean);
        return convertView;
    }

    /**
     * Forwards a click to mMessageListener with the bean that getView stored in the view's tag;
     * when no listener is set, or the view is null, the click is ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mMessageListener != null && v != null) {
                mMessageListener.OnChatMessageClick((ChatMessageBean) v.getTag(), v);
            }
        }
    };


    /**
     * Per-row holder kept in the row view's tag so recycled rows skip findViewById. It is an inner
     * class rather than static, so showMessage can call the adapter's handleMessage and share its
     * state.
     */
    public final class ViewHolder {

        public TextView tvContent;

        /**
         * Rejects a null bean or an empty code by hiding the row and logging, so handleMessage can
         * rely on both being present.
         */
        public void showMessage(Context context, ChatMessageBean chatMessageBean) {
            if (chatMessageBean == null || TextUtils.isEmpty(chatMessageBean.getCode())) {
                tvContent.setVisibility(View.GONE);
                Log.e("Error", "ChatMessageBean is null or code is null");
                return;
            }

            handleMessage(tvContent, chatMessageBean);
        }
    }


    /**
     * Public entry point that renders one message into a TextView and can be used outside getView.
     * Because rows are recycled, it first undoes what earlier messages may have changed:
     * visibility, the background (the square entertainment background for VER_ENTERTAINMENT, none
     * otherwise), and the RedrawTextView flag. Handlers that need a background or the flag set
     * them again afterwards.
     */
    public void handleMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        tvContent.setVisibility(View.VISIBLE);
        if (mAdapterType == TYPE_VER_ENTERTAINMENT) {
            tvContent.setBackgroundResource(R.drawable.entertainment_bg_square);
        } else {
            tvContent.setBackground(null);
        }

        // Cleared here so a row that previously showed a GIF is not left flagged; the gift, combo,
        // bean, speak, noble and join handlers set it again when their content needs it.
        if (tvContent instanceof RedrawTextView) {
            ((RedrawTextView) tvContent).setNeedRedraw(false);
        }

        // A switch on a String compares with equals, so a code must match exactly, leading zeros
        // included, as in 000001. Several codes share a handler, and any code without a case hides
        // the row.
        switch (chatMessageBean.getCode()) {

            case "100001":
                handleSpeakMessage(tvContent, chatMessageBean);
                break;
            case "300001":
            case "300002":
                handleGiftMessage(tvContent, chatMessageBean);
                break;
            case "300007":
                handleBatter(tvContent, chatMessageBean);
                break;
            case "300005":
                handleBeans(tvContent, chatMessageBean);
                break;
            case "800002":
                handleBroadCastMessage(tvContent, chatMessageBean);
                break;
            case "000001":
                handleUpgradeMessage(tvContent, chatMessageBean);
                break;
            case "900001":
                handleSystemMessage(tvContent, chatMessageBean);
                break;
            case "300004":
                handleGetBox(tvContent, chatMessageBean);
                break;
            case "400001":
            case "400011":
                handleJoinMessage(tvContent, chatMessageBean);
                break;

            case "800005":
            case "800004":
                handleNobleMessage(tvContent, chatMessageBean);
                break;

            // The two-digit codes are routed to handleConnectMessage, which switches on the same
            // four values to pick a fixed status line.
            case "01":
            case "02":
            case "03":
            case "04":
                handleConnectMessage(tvContent, chatMessageBean);
                break;
            default:
                tvContent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Formats codes 800004 and 800005. The line is an optional role icon, the nickname, then
     * noble, fan, platform-level and badge icons, a fixed phrase, and last the icon of the noble
     * level carried in the message's own noble info. Fan, level and badge icons are left out when
     * the sender's extend has is_cg equal to 1. A null payload hides the row.
     */
    private void handleNobleMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Noble temp = (ChatMessageBean.Noble) chatMessageBean.getMethod();
        int st;
        int en;
        if (temp != null) {

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            st = 0;
            //appendDrawable var
            boolean hasDrawable = false;
            // At most one role icon is added, checked in the order anchor, room manager, super
            // manager, and self when mUid equals the sender's uid. The self check also needs
            // extend to be non-null. The prefix always starts at index 0, so st stays 0.
            if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
                //append anchor drawable
                stringBuilder.append("囗");
                // The placeholder is a single char, so en is st + 1, here 1; the image span drawn
                // over that char replaces its glyph.
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
                // Role icons pass 0 as the third spacing argument and mDrawableMargin as the
                // fourth; later icons choose the third argument from hasDrawable.
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

                //append room manager drawable
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

                //append super manager drawable
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                        0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {

                //append self drawable
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //append Noble_info var
            ForegroundColorSpan colorSpan_noble = null;
            // The name starts right after the optional role icon, at index 0 or 1.
            st = stringBuilder.length();
            stringBuilder.append(temp.getUser().getName());
            en = stringBuilder.length();
            // A noble sender gets a level colour on the name and the noble icon right after it.
            // Setting hasDrawable makes the next icon's third spacing argument 0. A non-noble
            // sender's name gets mNicknameColor.
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1) {

                // getNoble_info is read without a null check in this handler, unlike
                // handleSpeakMessage, so is_noble 1 comes with noble_info in these messages.
                colorSpan_noble = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = stringBuilder.length();

                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            } else {

                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //append Fans var
            if (temp.getFans() != null && temp.getFans().getLevel() != 0 && (temp.getExtend() == null || temp.getExtend().getIs_cg() != 1)) {
                // The fan icon comes after the name or noble icon. Strong fans pass -1 to
                // getFansDrawable in place of their level, together with the fan name.
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = null;
                if (temp.getFans().getStrongfan() == 1) {
                    drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
                } else {
                    drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
                }

                // The first icon after the name gets mDrawableMargin as its third argument and
                // every later one gets 0. Example with mDrawableMargin 8 for a non-noble with a
                // fan level and a platform level: fan icon (8, 8), then level icon (0, 8).
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append User_Info var
            if (temp.getUser() != null && temp.getUser().getLevel() != 0 && (temp.getExtend() == null || temp.getExtend().getIs_cg() != 1)) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                // The platform-level icon is keyed only by the user's level; a level of 0 adds no
                // icon.
                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append badge var
            boolean needRedraw = false;
            // Each badge whose extend is non-null and whose mobile_img is non-empty adds a
            // placeholder, plus an image span when DrawableMap returns a drawable. Any GifDrawable
            // among them turns needRedraw on, and that value is handed to RedrawTextView at the
            // end.
            if (temp.getBadge() != null && temp.getBadge().size() > 0 && (temp.getExtend() == null || temp.getExtend().getIs_cg() != 1)) {
                for (int i = 0; i < temp.getBadge().size(); i++) {
                    if (temp.getBadge().get(i).getExtend() != null && !TextUtils.isEmpty(temp.getBadge().get(i).getMobile_img())) {
                        // m and n bound this badge's placeholder; they are locals so st and en
                        // keep their values.
                        int m = stringBuilder.length();
                        stringBuilder.append("囗");
                        int n = stringBuilder.length();

                        Drawable drawable = DrawableMap.getInstance().getBadgeDrawable(temp.getBadge().get(i));
                        if (drawable instanceof GifDrawable) {
                            needRedraw = true;
                        }
                        if (drawable != null) {
                            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                            stringBuilder.setSpan(imageSpan, m, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        hasDrawable = true;
                    }
                }
            }
            //append text
            st = stringBuilder.length();

            // Adds a space only when the builder holds nothing but the nickname, that is, no role
            // icon and no icons after the name. Example: name "Ann" with no icons gives st 3,
            // equal to the name length, so a space is added; with a role icon st is 4 and no space
            // is added.
            if (st == temp.getUser().getName().length()) {
                stringBuilder.append(" ");
            }

            // The phrase comes from the banner words. If any text item contains 续费 the line reads
            // 在本直播间续费了 (renewed in this live room); otherwise, and also when banner words or their
            // text list are missing, it reads 在本直播间开通了 (opened in this live room).
            if (temp.getBannerWords() != null && temp.getBannerWords().getText() != null) {
                List<ChatMessageBean.BannerWords.TextBean> beans = temp.getBannerWords().getText();
                boolean isXufei = false;
                for (ChatMessageBean.BannerWords.TextBean textBean : beans) {
                    if (textBean.getText().contains("续费")) {
                        isXufei = true;
                        break;
                    }
                }
                if (isXufei) {
                    stringBuilder.append("在本直播间续费了");
                } else {
                    stringBuilder.append("在本直播间开通了");
                }
            } else {
                stringBuilder.append("在本直播间开通了");
            }

            //append noble level 开通贵族等级
            if (temp.getNoble_info() != null) {
                // This trailing icon uses temp.getNoble_info(), the level the message announces, a
                // different field from the sender's extend noble info used after the name.
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                // Both spacing arguments are mDrawableMargin, because this icon follows text, not
                // another icon.
                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // In this handler only badges decide the flag; the noble and level icons do not change
            // it.
            if (tvContent instanceof RedrawTextView) {
                ((RedrawTextView) tvContent).setNeedRedraw(needRedraw);
            }

            tvContent.setText(stringBuilder);

        } else {
            // Empty text plus GONE so a recycled row does not keep showing its previous message.
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Maps noble levels 1 to 7 to C_NOBLE_FORE_LEVEL_1 to _7; any other value, 0 and negatives
     * included, gets mNicknameColor. A new span is created on each call because setting the same
     * span object twice on one Spannable moves it instead of adding a second range, and
     * handleSpeakMessage colours two ranges with results from this method.
     */
    private ForegroundColorSpan getNobleForegroundColorSpan(int nobleLevel) {
        ForegroundColorSpan colorSpan_noble = null;
        if (nobleLevel == 1) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_1);
        } else if (nobleLevel == 2) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_2);
        } else if (nobleLevel == 3) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_3);
        } else if (nobleLevel == 4) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_4);
        } else if (nobleLevel == 5) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_5);
        } else if (nobleLevel == 6) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_6);
        } else if (nobleLevel == 7) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_7);
        } else {
            colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
        }
        return colorSpan_noble;
    }

    /**
     * Picks the nickname colour for noble join lines; fansLev matters only in VER_ENTERTAINMENT
     * adapters.
     */
    private ForegroundColorSpan getNobleJoinForegroundColorSpan(int nobleLevel, int fansLev) {
        ForegroundColorSpan colorSpan_noble = null;

        // In VER_ENTERTAINMENT, level 1 takes the fan colour when fansLev is above 10, which in
        // this type is C_ENTERTAINMENT_NOBLE_FORE, and the level 1 noble colour otherwise. Every
        // other level, 0 included, gets C_ENTERTAINMENT_NOBLE_FORE. Example: level 1 with fans 12
        // gives the entertainment colour; level 1 with fans 5 gives C_NOBLE_FORE_LEVEL_1.
        if (mAdapterType == MessageAdapter.TYPE_VER_ENTERTAINMENT) {
            if (nobleLevel == 1) {
                if (fansLev > 10) {
                    colorSpan_noble = getFansForegroundColorSpan(fansLev);
                } else {
                    colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_1);
                }
            } else {
                colorSpan_noble = new ForegroundColorSpan(MessageAdapter.C_ENTERTAINMENT_NOBLE_FORE);
            }
            return colorSpan_noble;
        }


        // Other adapter types use the same level mapping as getNobleForegroundColorSpan and ignore
        // fansLev.
        if (nobleLevel == 1) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_1);
        } else if (nobleLevel == 2) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_2);
        } else if (nobleLevel == 3) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_3);
        } else if (nobleLevel == 4) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_4);
        } else if (nobleLevel == 5) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_5);
        } else if (nobleLevel == 6) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_6);
        } else if (nobleLevel == 7) {
            colorSpan_noble = new ForegroundColorSpan(C_NOBLE_FORE_LEVEL_7);
        } else {
            colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
        }
        return colorSpan_noble;
    }

    /**
     * Picks a nickname colour from the fan level; callers pass a level that is non-zero, or 1 when
     * the sender has no fan data.
     */
    private ForegroundColorSpan getFansForegroundColorSpan(int fansLev) {
        ForegroundColorSpan colorSpan_noble = null;

        if (mAdapterType == MessageAdapter.TYPE_VER_ENTERTAINMENT) {
            // In VER_ENTERTAINMENT any level above 10 gets the single entertainment colour and
            // anything else gets mNicknameColor, with no finer ranges.
            if (fansLev > 10) {
                colorSpan_noble = new ForegroundColorSpan(MessageAdapter.C_ENTERTAINMENT_NOBLE_FORE);
            } else {
                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
            }
            return colorSpan_noble;
        }

        // Ranges are 11–15, 16–20 and 21 upward with no upper limit; 10 and below, 0 and negatives
        // included, use mNicknameColor. Example: 16 fails fansLev < 16 and lands in the second
        // range, and 23 lands in the third.
        if (fansLev > 10 && fansLev < 16) {
            colorSpan_noble = new ForegroundColorSpan(C_FAN_FORE_SECTION_1);
        } else if (fansLev > 15 && fansLev < 21) {
            colorSpan_noble = new ForegroundColorSpan(C_FAN_FORE_SECTION_2);
        } else if (fansLev > 20) {
            colorSpan_noble = new ForegroundColorSpan(C_FAN_FORE_SECTION_3);
        } else {
            colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
        }
        return colorSpan_noble;
    }

    /**
     * Writes a fixed status line for codes 01 to 04, the only codes handleMessage routes here,
     * which is why the switch has no default; the text carries no spans.
     */
    private void handleConnectMessage(TextView tvContent, ChatMessageBean chatMessageBean) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        switch (chatMessageBean.getCode()) {
            case "01":
                stringBuilder.append("弹幕服务器连接中...");
                break;
            case "02":
                stringBuilder.append("弹幕连接成功╮(～▽～)╭");
                break;
            case "03":
                stringBuilder.append("弹幕服务器正在重连...");
                break;
            case "04":
                stringBuilder.append("弹幕服务器已断开...");
                break;

        }
        tvContent.setText(stringBuilder);
    }


    /**
     * Formats code 300004: a status icon, a system label in mSystemTextColor, the nickname from
     * getGetTreasureNickname, 领取了, the nickname from getTreasureNickname, 派发宝箱中的, the prop name,
     * and " x" with the amount in mGiftTextColor. A null payload hides the row.
     */
    private void handleGetBox(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Box temp = (ChatMessageBean.Box) chatMessageBean.getMethod();
        if (temp != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int st = 0;
            int en = 0;

            //append 囗
            stringBuilder.append("囗");
            // The same status icon from DrawableMap leads the box, system and upgrade lines.
            Drawable statusDrawable = DrawableMap.getInstance().getStatusDrawable();
            en = stringBuilder.length();
            // This first icon sits at index 0, so st is still 0 and en is 1.
            ImageSpan imageSpan = new QMUIMarginImageSpan(statusDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 系统通知
            st = stringBuilder.length();
            stringBuilder.append("系统通知:");
            en = stringBuilder.length();
            // Colours only the label, from its first char to just past the colon.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSystemTextColor);
            stringBuilder.setSpan(colorSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append Nickname1
            ChatMessageBean.GetBox getBox = temp.getGetBox();
            st = stringBuilder.length();
            // The nickname is padded with a space on each side, and the padding falls inside the
            // coloured span.
            stringBuilder.append(" ").append(getBox.getGetTreasureNickname()).append(" ");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mNicknameColor);
            stringBuilder.setSpan(colorSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 领取了
            stringBuilder.append("领取了");

            //append Nickname2
            st = stringBuilder.length();
            stringBuilder.append(" ").append(getBox.getTreasureNickname()).append(" ");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mNicknameColor);
            stringBuilder.setSpan(colorSpan2, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 派发宝箱中的
            stringBuilder.append("派发宝箱中的");

            //append PropName
            stringBuilder.append(getBox.getPropName());

            //append x
            st = stringBuilder.length();
            // The gift-colour span starts at the space before x and runs through the appended
            // amount. Example: an amount of 5 produces " x5", and all three chars take
            // mGiftTextColor.
            stringBuilder.append(" ").append("x");
            stringBuilder.append(getBox.getGetBean());

            //append 数量
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(mGiftTextColor);
            stringBuilder.setSpan(colorSpan3, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContent.setText(stringBuilder);

        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Formats code 900001: status icon, system label, the padded nickname in mNicknameColor, then
     * a phrase chosen by the system type. A null payload hides the row.
     */
    private void handleSystemMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.System temp = (ChatMessageBean.System) chatMessageBean.getMethod();
        if (temp != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int st = 0;
            int en = 0;

            //append 囗
            stringBuilder.append("囗");
            Drawable statusDrawable = DrawableMap.getInstance().getStatusDrawable();
            en = stringBuilder.length();
            ImageSpan imageSpan = new QMUIMarginImageSpan(statusDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 系统通知
            st = stringBuilder.length();
            stringBuilder.append("系统通知:");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSystemTextColor);
            stringBuilder.setSpan(colorSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append Nickname
            st = stringBuilder.length();
            // getUser is read without a null check, so system payloads carry a user.
            stringBuilder.append(" ").append(temp.getUser().getName()).append(" ");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mNicknameColor);
            stringBuilder.setSpan(colorSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Types 100 and 102 append the same phrase, 已被禁言. An unknown type, a null system
            // object or an empty type appends nothing, so the line ends after the padded name.
            if (temp.getSystem() != null && !TextUtils.isEmpty(temp.getSystem().getType())) {

                switch (temp.getSystem().getType()) {
                    case "100":
                        //append 已被禁言
                        stringBuilder.append("已被禁言");
                        break;
                    case "101":
                        //append 已被取消禁言
                        stringBuilder.append("已被取消禁言");
                        break;
                    case "102":
                        //append 已被禁言
                        stringBuilder.append("已被禁言");
                        break;
                    case "200":
                        //append 已被设置为房管
                        stringBuilder.append("已被设置为房管");
                        break;
                    case "201":
                        //append 已被取消房管
                        stringBuilder.append("已被取消房管");
                        break;
                }
            }

            tvContent.setText(stringBuilder);

        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds HTML with one font element per banner text item, carrying that item's colour and
     * text, and lets Html.fromHtml turn it into styled text. Items appear in list order with
     * nothing between them.
     */
    private void handleBroadCastMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Broadcast temp = (ChatMessageBean.Broadcast) chatMessageBean.getMethod();
        if (temp != null) {

            StringBuilder stringBuilder = new StringBuilder();
            for (ChatMessageBean.BannerWords.TextBean textBean : temp.getBannerWords().getText()) {
                // Colour and text both go through htmlEncode, so quotes, angle brackets and
                // ampersands in the data are escaped rather than read as markup or as the end of
                // the colour attribute.
                stringBuilder.append("<font color='").append(htmlEncode(textBean.getColor())).append("'>").append(htmlEncode(textBean.getText())).append("</font>");
            }

            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(stringBuilder.toString()));

        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Passes null through as null instead of handing it to TextUtils.htmlEncode, which escapes <,
     * >, &, ' and ".
     */
    private static String htmlEncode(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Formats code 000001: status icon, system label, 恭喜 and the padded user name, then an ending
     * chosen by upType. The row is hidden when the payload or its upgrade part is null.
     */
    private void handleUpgradeMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Update temp = (ChatMessageBean.Update) chatMessageBean.getMethod();

        if (temp != null && temp.getUpgrade() != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int st = 0;
            int en = 0;

            //append 囗
            stringBuilder.append("囗");
            Drawable statusDrawable = DrawableMap.getInstance().getStatusDrawable();
            en = stringBuilder.length();
            ImageSpan imageSpan = new QMUIMarginImageSpan(statusDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 系统通知
            st = stringBuilder.length();
            stringBuilder.append("系统通知:");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSystemTextColor);
            stringBuilder.setSpan(colorSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //append 恭喜
            stringBuilder.append(" ").append("恭喜");
            //append uname
            st = stringBuilder.length();
            // Unlike the other system lines, the name comes from the payload's own getuName rather
            // than a user object.
            stringBuilder.append(" ").append(temp.getuName()).append(" ");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mNicknameColor);
            stringBuilder.setSpan(colorSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // upType 1 is a fan-level change: level 1 reads 成为粉丝,获得 (became a fan, got) and higher
            // levels read 升级到 (upgraded to), followed by the fan icon for the new level. upType 2
            // adds 升级到 and the platform-level icon. Any other upType ends the line after the name.
            if (temp.getUpType() == 1) {
                //append 升级到
                //append 粉丝图标
                if (temp.getUpgrade().getFans() != null && temp.getUpgrade().getFans().getInfo() != null) {
                    if (temp.getUpgrade().getFans().getInfo().getLevel() == 1) {
                        stringBuilder.append("成为粉丝,获得");
                    } else {
                        stringBuilder.append("升级到");
                    }

                }

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable fansDrawable = DrawableMap.getInstance().getFansDrawable(temp.getUpgrade().getFans().getInfo().getLevel(),
                        temp.getUpgrade().getFans().getInfo().getName());
                // Both spacing arguments are mDrawableMargin, because this icon follows text and
                // not another icon.
                ImageSpan imageSpan1 = new QMUIMarginImageSpan(fansDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getUpType() == 2) {

                if (temp.getUpgrade().getPlatform() != null) {
                    stringBuilder.append("升级到");
                }

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                // The icon is keyed by the new platform level carried in the upgrade part.
                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUpgrade().getPlatform().getLevel());
                ImageSpan imageSpan1 = new QMUIMarginImageSpan(drawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvContent.setText(stringBuilder);

        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Formats codes 400001 and 400011. Nobles get a builder from initNobleJoinMessageBuilder and
     * others from initBaseJoinMessageBuilder. The row background is then chosen from the adapter
     * type, the noble level and the fan level, and 光临直播间 (visited the live room) is appended.
     */
    private void handleJoinMessage(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Join temp = (ChatMessageBean.Join) chatMessageBean.getMethod();
        if (temp != null) {
            // The noble branch reads getExtend without a null check, so join payloads carry
            // extend.
            if (temp.getExtend().getIs_noble() == 1) {
                //贵族用户
                SpannableStringBuilder stringBuilder = initNobleJoinMessageBuilder(temp);
                if (stringBuilder != null) {

                    // VER_ENTERTAINMENT, NORMAL and MATCH get image or fan-range backgrounds in
                    // this branch; LIVE, SCREEN and FLOATING get a flat colour per noble level in
                    // the else branch.
                    if (mAdapterType != TYPE_LIVE && mAdapterType != TYPE_SCREEN && mAdapterType != TYPE_FLOATING) {

                        // In VER_ENTERTAINMENT, noble levels 2 and 3 get their own background
                        // resources, and every other level falls back to the fan-range resources.
                        if (mAdapterType == TYPE_VER_ENTERTAINMENT) {

                            if (temp.getExtend().getNoble_info().getLevel() == 2) {
                                tvContent.setBackgroundResource(R.drawable.ic_join_bg_nobel_level_2);

                            } else if (temp.getExtend().getNoble_info().getLevel() == 3) {
                                tvContent.setBackgroundResource(R.drawable.ic_join_bg_nobel_level_3);

                            } else {
                                // bgcolor stays 0 to mean no range matched; it is only read on the
                                // non-entertainment path.
                                int bgcolor = 0x00000000;
                                int fansLev = 0;
                                if (temp.getFans() != null) {
                                    fansLev = temp.getFans().getLevel();
                                }

                                if (mAdapterType == TYPE_VER_ENTERTAINMENT) {

                                    // Example: fansLev 18 picks range 2 and 26 picks range 4. Ten
                                    // or below sets nothing, so the square background from
                                    // handleMessage stays.
                                    if (fansLev > 10 && fansLev < 16) {
                                        tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_1);
                                    } else if (fansLev > 15 && fansLev < 21) {
                                        tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_2);
                                    } else if (fansLev > 20 && fansLev < 26) {
                                        tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_3);
                                    } else if (fansLev > 25) {
                                        tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_4);
                                    }
                                } else {
                                    if (fansLev > 10 && fansLev < 16) {
                                        bgcolor = C_FAN_SECTION_1;
                                    } else if (fansLev > 15 && fansLev < 21) {
                                        bgcolor = C_FAN_SECTION_2;
                                    } else if (fansLev > 20 && fansLev < 26) {
                                        bgcolor = C_FAN_SECTION_3;
                                    } else if (fansLev > 25) {
                                        bgcolor = C_FAN_SECTION_4;
                                    }
                                    if (bgcolor != 0x00000000) {
                                        tvContent.setBackgroundColor(bgcolor);
                                    }
                                }
                            }

                        } else if (temp.getExtend().getNoble_info().getLevel() == 2) {
                            // In NORMAL and MATCH, levels 2 and 3 use a join drawable from
                            // DrawableMap as the background. MATCH lowers its alpha to 128 of 255,
                            // and the RedrawTextView flag is turned on for these backgrounds.
                            Drawable gifDrawable = DrawableMap.getInstance().getJoinDrawable(2);
                            if (mAdapterType == TYPE_MATCH) {
                                gifDrawable.setAlpha(128);
                            }
                            tvContent.setBackground(gifDrawable);

                            if (tvContent instanceof RedrawTextView) {
                                ((RedrawTextView) tvContent).setNeedRedraw(true);
                            }

                        } else if (temp.getExtend().getNoble_info().getLevel() == 3) {
                            Drawable gifDrawable = DrawableMap.getInstance().getJoinDrawable(3);
                            if (mAdapterType == TYPE_MATCH) {
                                gifDrawable.setAlpha(128);
                            }
                            tvContent.setBackground(gifDrawable);

                            if (tvContent instanceof RedrawTextView) {
                                ((RedrawTextView) tvContent).setNeedRedraw(true);
                            }
                        } else {
                            // NORMAL and MATCH nobles at other levels get a flat fan-section
                            // colour; missing fan data counts as level 0 and matches no range.
                            int bgcolor = 0x00000000;
                            int fansLev = 0;
                            if (temp.getFans() != null) {
                                fansLev = temp.getFans().getLevel();
                            }

                            if (mAdapterType == TYPE_VER_ENTERTAINMENT) {

                                if (fansLev > 10 && fansLev < 16) {
                                    tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_1);
                                } else if (fansLev > 15 && fansLev < 21) {
                                    tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_2);
                                } else if (fansLev > 20 && fansLev < 26) {
                                    tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_3);
                                } else if (fansLev > 25) {
                                    tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_4);
                                }
                            } else {
                                if (fansLev > 10 && fansLev < 16) {
                                    bgcolor = C_FAN_SECTION_1;
                                } else if (fansLev > 15 && fansLev < 21) {
                                    bgcolor = C_FAN_SECTION_2;
                                } else if (fansLev > 20 && fansLev < 26) {
                                    bgcolor = C_FAN_SECTION_3;
                                } else if (fansLev > 25) {
                                    bgcolor = C_FAN_SECTION_4;
                                }
                                // The zero test works because none of the four section colours is
                                // 0, even with the MATCH alpha; with no match the row keeps the
                                // null background set by handleMessage.
                                if (bgcolor != 0x00000000) {
                                    tvContent.setBackgroundColor(bgcolor);
                                }
                            }
                        }
                    } else {
                        // Levels 2 to 7 map to C_NOBLE_LEVEL_2 to _7. Level 1 or any other value
                        // leaves bgColor at 0, and the background stays null as handleMessage left
                        // it.
                        int bgColor = 0;
                        switch (temp.getExtend().getNoble_info().getLevel()) {
                            case 2:
                                bgColor = C_NOBLE_LEVEL_2;
                                break;
                            case 3:
                                bgColor = C_NOBLE_LEVEL_3;
                                break;
                            case 4:
                                bgColor = C_NOBLE_LEVEL_4;
                                break;
                            case 5:
                                bgColor = C_NOBLE_LEVEL_5;
                                break;
                            case 6:
                                bgColor = C_NOBLE_LEVEL_6;
                                break;
                            case 7:
                                bgColor = C_NOBLE_LEVEL_7;
                                break;
                            default:
                                break;
                        }
                        if (bgColor != 0) {
                            tvContent.setBackgroundColor(bgColor);
                        }
                    }

                    //append 光临直播间
                    stringBuilder.append("光临直播间");

                    // The phrase is appended after the background is chosen, so it inherits no
                    // span from the builder; each span there was set EXCLUSIVE_EXCLUSIVE and does
                    // not grow over appended text.
                    tvContent.setText(stringBuilder);

                } else {
                    tvContent.setText("");
                    tvContent.setVisibility(View.GONE);
                }

            } else {
                //普通用户
                SpannableStringBuilder stringBuilder = initBaseJoinMessageBuilder(temp);

                // Non-nobles only get a fan-range background, picked with the same ranges as the
                // noble fallback above: an image resource in VER_ENTERTAINMENT, a flat section
                // colour elsewhere.
                if (stringBuilder != null) {
                    int bgcolor = 0x00000000;
                    int fansLev = 0;
                    if (temp.getFans() != null) {
                        fansLev = temp.getFans().getLevel();
                    }

                    if (mAdapterType == TYPE_VER_ENTERTAINMENT) {

                        if (fansLev > 10 && fansLev < 16) {
                            tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_1);
                        } else if (fansLev > 15 && fansLev < 21) {
                            tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_2);
                        } else if (fansLev > 20 && fansLev < 26) {
                            tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_3);
                        } else if (fansLev > 25) {
                            tvContent.setBackgroundResource(R.drawable.ic_join_bg_fans_range_4);
                        }
                    } else {
                        if (fansLev > 10 && fansLev < 16) {
                            bgcolor = C_FAN_SECTION_1;
                        } else if (fansLev > 15 && fansLev < 21) {
                            bgcolor = C_FAN_SECTION_2;
                        } else if (fansLev > 20 && fansLev < 26) {
                            bgcolor = C_FAN_SECTION_3;
                        } else if (fansLev > 25) {
                            bgcolor = C_FAN_SECTION_4;
                        }
                        if (bgcolor != 0x00000000) {
                            tvContent.setBackgroundColor(bgcolor);
                        }
                    }
                    // Appended after the prefix, which ends with a level icon or a space, so the
                    // phrase follows the prefix directly.
                    stringBuilder.append("光临直播间");
                    tvContent.setText(stringBuilder);
                } else {
                    tvContent.setText("");
                    tvContent.setVisibility(View.GONE);
                }
            }


        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the non-noble join prefix and never returns null. It adds one role icon at index 0,
     * chosen in the order anchor, room manager, super manager, self. Then the nickname, coloured
     * by fan level when that level is non-zero, a fan icon, and a platform-level icon, or a single
     * space when that level is 0.
     */
    private SpannableStringBuilder initBaseJoinMessageBuilder(ChatMessageBean.Join temp) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int st = 0;
        int en = 0;


        //append appendAnchorDrawable
        if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
            // st is still 0 here, so the role icon spans index 0 to 1.
            stringBuilder.append("囗");
            en = st + "囗".length();
            Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
            ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

            stringBuilder.append("囗");
            en = st + "囗".length();
            Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
            ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

            stringBuilder.append("囗");
            en = st + "囗".length();
            Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
            ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                    0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {
            stringBuilder.append("囗");
            en = st + "囗".length();
            Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
            ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //append 用户名称
        st = stringBuilder.length();
        stringBuilder.append(temp.getUser().getName());
        en = stringBuilder.length();

        ForegroundColorSpan foregroundColor = null;
        // A non-zero fan level colours the name through getFansForegroundColorSpan; no fan data or
        // level 0 gives mNicknameColor.
        if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
            foregroundColor = getFansForegroundColorSpan(temp.getFans().getLevel());
        } else {
            foregroundColor = new ForegroundColorSpan(mNicknameColor);
        }
        stringBuilder.setSpan(foregroundColor, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //append 粉丝名称
        if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();

            Drawable drawable = null;
            if (temp.getFans().getStrongfan() == 1) {
                drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
            } else {
                drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
            }
            // This builder does not track hasDrawable, so both spacing arguments are
            // mDrawableMargin for the fan icon and for the level icon after it.
            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, mDrawableMargin, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (temp.getUser() != null && temp.getUser().getLevel() != 0) {
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();
            Drawable platFromDrawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
            ImageSpan imageSpan = new QMUIMarginImageSpan(platFromDrawable, -100, mDrawableMargin, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Without a level icon the prefix ends in a space, which keeps the name apart from the
            // appended 光临直播间.
            stringBuilder.append(" ");
        }
        return stringBuilder;
    }

    /**
     * Builds the noble join prefix and never returns null: the nickname first, with no role icon,
     * coloured by getNobleJoinForegroundColorSpan, then the noble icon and the fan icon. No
     * platform-level icon or badges are added.
     */
    private SpannableStringBuilder initNobleJoinMessageBuilder(ChatMessageBean.Join temp) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int st = 0;
        int en = 0;

        boolean hasDrawable = false;
        //append 用户名称
        st = stringBuilder.length();
        stringBuilder.append(temp.getUser().getName());
        en = stringBuilder.length();

        ForegroundColorSpan foregroundColor;
        if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1) {
            //append Noble_info var

            int fansLev = 1;
            // fansLev starts at 1 when there is no fan data, which keeps it at or below 10 and out
            // of the fan-colour branch of getNobleJoinForegroundColorSpan.
            if (temp.getFans() != null) {
                fansLev = temp.getFans().getLevel();
            }

            // getNoble_info is read without a null check, so is_noble 1 comes with noble_info
            // here.
            foregroundColor = getNobleJoinForegroundColorSpan(temp.getExtend().getNoble_info().getLevel(), fansLev);
            stringBuilder.setSpan(foregroundColor, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();

            Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
            ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasDrawable = true;
        }

        //append 粉丝名称
        if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
            // The fan icon follows the noble icon when there is one, so hasDrawable makes its
            // third spacing argument 0.
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();

            Drawable drawable = null;
            if (temp.getFans().getStrongfan() == 1) {
                drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
            } else {
                drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
            }
            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }


    /**
     * Formats code 300007 in the same layout as handleGiftMessage. The line is a role icon, the
     * nickname, noble, fan, level and badge icons, 送给主播 (sent to the anchor) and the combo name,
     * the combo icon, then the combo count and 连击 (combo) in mGiftTextColor. A null payload hides
     * the row.
     */
    private void handleBatter(TextView tvContent, ChatMessageBean chatMessageBean) {

        ChatMessageBean.Batter temp = (ChatMessageBean.Batter) chatMessageBean.getMethod();
        if (temp != null) {
            boolean hasDrawable = false;

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int st = 0;
            int en = 0;

            //appendAnchorDrawable
            if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
                // The role icons in this handler pass the literal 8 instead of mDrawableMargin, so
                // they keep that spacing in every adapter type.
                stringBuilder.append("囗");
                en = en + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

                stringBuilder.append("囗");
                en = en + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

                stringBuilder.append("囗");
                en = en + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                        0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {
                stringBuilder.append("囗");
                en = en + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //append Noble_info var
            ForegroundColorSpan colorSpan_noble = null;
            st = stringBuilder.length();
            stringBuilder.append(temp.getUser().getName());
            en = stringBuilder.length();
            // Nobles get a level colour and a noble icon after the name, which sets hasDrawable
            // for the following icons.
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1) {

                colorSpan_noble = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = en + "囗".length();

                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            } else {

                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //append Fans var
            if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = en + "囗".length();

                Drawable drawable = null;
                if (temp.getFans().getStrongfan() == 1) {
                    drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
                } else {
                    drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
                }

                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //appendUser_info var
            if (temp.getUser() != null && temp.getUser().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = en + "囗".length();

                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append userbadge var
            boolean needRedraw = false;
            // Badges are filtered and counted for needRedraw in the same way as in
            // handleNobleMessage, without that handler's is_cg exclusion.
            if (temp.getBadge() != null && temp.getBadge().size() > 0) {
                for (int i = 0; i < temp.getBadge().size(); i++) {
                    if (temp.getBadge().get(i).getExtend() != null && !TextUtils.isEmpty(temp.getBadge().get(i).getMobile_img())) {
                        int m = stringBuilder.length();
                        stringBuilder.append("囗");
                        int n = stringBuilder.length();

                        Drawable drawable = DrawableMap.getInstance().getBadgeDrawable(temp.getBadge().get(i));
                        if (drawable instanceof GifDrawable) {
                            needRedraw = true;
                        }
                        if (drawable != null) {
                            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                            stringBuilder.setSpan(imageSpan, m, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        hasDrawable = true;
                    }
                }
            }

            //append text
            st = stringBuilder.length();

            // A space is added only when nothing but the nickname has been appended so far.
            if (st == temp.getUser().getName().length()) {
                stringBuilder.append(" ");
            }

            stringBuilder.append("送给主播");
            // getBatterCount supplies both the name here and the icon and count below, so the
            // payload carries it.
            stringBuilder.append(temp.getBatterCount().getName());

            //appendGiftDrawable
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = stringBuilder.length();
            // No span is set when DrawableMap returns null. A GIF returned here does not turn
            // needRedraw on; only badges do in this handler.
            Drawable drawable = DrawableMap.getInstance().getBatterDrawable(temp.getBatterCount());
            if (drawable != null) {
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, 8, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            st = stringBuilder.length();
            // The count is turned into text with String.valueOf and coloured together with 连击.
            stringBuilder.append(String.valueOf(temp.getBatterCount().getBatter_count()));
            stringBuilder.append("连击");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mGiftTextColor);
            stringBuilder.setSpan(colorSpan2, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The flag is set before the text so the view knows about the GIF badges when the new
            // text arrives.
            if (tvContent instanceof RedrawTextView) {
                ((RedrawTextView) tvContent).setNeedRedraw(needRedraw);
            }

            tvContent.setText(stringBuilder);
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Formats code 300005 in the gift layout, using the bean from getBean for the name, the icon
     * from getBeansDrawable and its current count. A GIF bean icon also turns needRedraw on.
     */
    private void handleBeans(TextView tvContent, ChatMessageBean chatMessageBean) {
        ChatMessageBean.Beans temp = (ChatMessageBean.Beans) chatMessageBean.getMethod();
        if (temp != null) {
            boolean hasDrawable = false;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            int st = 0;
            int en = 0;

            //appendAnchorDrawable
            if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                        0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {
                // Resets st to 0 as the other branches assume it; st already holds 0 at this
                // point.
                st = 0;
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //append Noble_info var
            ForegroundColorSpan colorSpan_noble = null;
            st = stringBuilder.length();
            stringBuilder.append(temp.getUser().getName());
            en = stringBuilder.length();
            // Nobles get a level colour and the noble icon; others get mNicknameColor on the name.
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1) {

                colorSpan_noble = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            } else {

                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //append Fansvar
            if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = null;
                if (temp.getFans().getStrongfan() == 1) {
                    drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
                } else {
                    drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
                }

                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //appendUser_infovar
            if (temp.getUser() != null && temp.getUser().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append userbadgevar
            boolean needRedraw = false;
            // Badges follow the same filter and GIF check as in the gift handler.
            if (temp.getBadge() != null && temp.getBadge().size() > 0) {
                for (int i = 0; i < temp.getBadge().size(); i++) {
                    if (temp.getBadge().get(i).getExtend() != null && !TextUtils.isEmpty(temp.getBadge().get(i).getMobile_img())) {
                        int m = stringBuilder.length();
                        stringBuilder.append("囗");
                        int n = stringBuilder.length();

                        Drawable drawable = DrawableMap.getInstance().getBadgeDrawable(temp.getBadge().get(i));
                        if (drawable instanceof GifDrawable) {
                            needRedraw = true;
                        }
                        if (drawable != null) {
                            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                            stringBuilder.setSpan(imageSpan, m, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        hasDrawable = true;
                    }
                }
            }


            //append text
            st = stringBuilder.length();

            // Example: a name of length 4 with no icons gives st 4, so a space separates it from
            // 送给主播.
            if (st == temp.getUser().getName().length()) {
                stringBuilder.append(" ");
            }

            stringBuilder.append("送给主播");
            stringBuilder.append(temp.getBean().getName());

            //appendGiftDrawable
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();
            // The bean icon uses mDrawableMargin for both spacing arguments, where the gift and
            // combo icons use 8.
            Drawable drawable = DrawableMap.getInstance().getBeansDrawable(temp.getBean());

            if (drawable instanceof GifDrawable) {
                needRedraw = true;
            }

            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, mDrawableMargin, mDrawableMargin);
            stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            st = stringBuilder.length();
            // getCurrent_count is shown as text, followed by 连击, in mGiftTextColor.
            stringBuilder.append(String.valueOf(temp.getBean().getCurrent_count()));
            stringBuilder.append("连击");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mGiftTextColor);
            stringBuilder.setSpan(colorSpan2, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Here the text is set before the RedrawTextView flag; the other handlers set the flag
            // first.
            tvContent.setText(stringBuilder);

            if (tvContent instanceof RedrawTextView) {
                ((RedrawTextView) tvContent).setNeedRedraw(needRedraw);
            }
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Formats codes 300001 and 300002: role icon, nickname, noble, fan, level and badge icons,
     * 送给主播 with the gift name, the gift icon, and the current count with 连击 in mGiftTextColor. A
     * null payload hides the row.
     */
    private void handleGiftMessage(TextView tvContent, ChatMessageBean chatMessageBean) {

        ChatMessageBean.Gift temp = (ChatMessageBean.Gift) chatMessageBean.getMethod();
        if (temp != null) {
            boolean hasDrawable = false;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            int st = 0;
            int en = 0;

            //appendAnchorDrawable
            if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
                // The role prefix starts at index 0; its spacing arguments are the literal 0 and
                // 8, not mDrawableMargin.
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                        0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //append Noble_info var
            ForegroundColorSpan colorSpan_noble = null;
            st = stringBuilder.length();
            stringBuilder.append(temp.getUser().getName());
            en = stringBuilder.length();
            // Nobles get the level colour and an icon; getNoble_info is read without a null check
            // here.
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1) {

                colorSpan_noble = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            } else {

                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //append Fansvar
            if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = null;
                if (temp.getFans().getStrongfan() == 1) {
                    drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
                } else {
                    drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
                }

                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //appendUser_infovar
            if (temp.getUser() != null && temp.getUser().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append userbadgevar
            boolean needRedraw = false;
            // Each qualifying badge appends a placeholder, and any GIF badge turns needRedraw on.
            if (temp.getBadge() != null && temp.getBadge().size() > 0) {
                for (int i = 0; i < temp.getBadge().size(); i++) {
                    if (temp.getBadge().get(i).getExtend() != null && !TextUtils.isEmpty(temp.getBadge().get(i).getMobile_img())) {
                        int m = stringBuilder.length();
                        stringBuilder.append("囗");
                        int n = stringBuilder.length();

                        Drawable drawable = DrawableMap.getInstance().getBadgeDrawable(temp.getBadge().get(i));
                        if (drawable instanceof GifDrawable) {
                            needRedraw = true;
                        }
                        if (drawable != null) {
                            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                            stringBuilder.setSpan(imageSpan, m, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        hasDrawable = true;
                    }
                }
            }


            //append text
            st = stringBuilder.length();

            // The space only appears when the builder holds just the name.
            if (st == temp.getUser().getName().length()) {
                stringBuilder.append(" ");
            }

            stringBuilder.append("送给主播");
            stringBuilder.append(temp.getGift().getName());

            //appendGiftDrawable
            st = stringBuilder.length();
            stringBuilder.append("囗");
            en = st + "囗".length();
            // A GIF gift icon also turns needRedraw on, and a null drawable leaves the placeholder
            // without a span.
            Drawable drawable = DrawableMap.getInstance().getGiftDrawable(temp.getGift());
            if (drawable instanceof GifDrawable) {
                needRedraw = true;
            }
            if (drawable != null) {
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, 8, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            st = stringBuilder.length();
            // The count comes from getCurrent_count on the gift object and is coloured together
            // with 连击.
            stringBuilder.append(String.valueOf(temp.getGift().getCurrent_count()));
            stringBuilder.append("连击");
            en = stringBuilder.length();
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mGiftTextColor);
            stringBuilder.setSpan(colorSpan2, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (tvContent instanceof RedrawTextView) {
                ((RedrawTextView) tvContent).setNeedRedraw(needRedraw);
            }

            tvContent.setText(stringBuilder);
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }


    /**
     * Formats code 100001 and is public like handleMessage. The line is a role icon, the nickname,
     * noble, fan, level and badge icons, a colon in the name's colour, then the message text. In
     * the text, bracketed emoticon tokens become images, and the whole text can take a special
     * span or the message's own colour. A null payload hides the row.
     */
    public void handleSpeakMessage(TextView tvContent, ChatMessageBean chatMessageBean) {

        ChatMessageBean.Speak temp = (ChatMessageBean.Speak) chatMessageBean.getMethod();
        if (null != temp) {
            boolean hasDrawable = false;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int st = 0;
            int en = 0;

            //appendAnchorDrawable---主播
            if (temp.getExtend() != null && temp.getExtend().getIs_zb() == 1) {
                // The role prefix starts at index 0; the literal 8 is passed as its spacing,
                // regardless of adapter type.
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getAnchorDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_fg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getRoomManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && temp.getExtend().getIs_cg() == 1) {

                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSuperManagerDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100,
                        0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (temp.getExtend() != null && mUid.equals(temp.getUser().getUid())) {
                stringBuilder.append("囗");
                en = st + "囗".length();
                Drawable rmDrawable = DrawableMap.getInstance().getSelfDrawable();
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, 0, 8);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //append Noble_info var ---贵族等级
            ForegroundColorSpan colorSpan_noble = null;
            st = stringBuilder.length();
            stringBuilder.append(temp.getUser().getName());
            en = stringBuilder.length();
            // Unlike the other handlers, this one also needs noble_info to be non-null before it
            // uses the noble colour and icon; otherwise the name gets mNicknameColor.
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1 && temp.getExtend().getNoble_info() != null) {

                colorSpan_noble = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable rmDrawable = DrawableMap.getInstance().getNobleDrawable(temp.getExtend().getNoble_info().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(rmDrawable, -100, mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            } else {

                colorSpan_noble = new ForegroundColorSpan(mNicknameColor);
                stringBuilder.setSpan(colorSpan_noble, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //append Fansvar ---粉丝
            if (temp.getFans() != null && temp.getFans().getLevel() != 0) {
                // Fan icon with the strong-fan rule; it gets 0 as the third spacing argument when
                // the noble icon came first.
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = null;
                if (temp.getFans().getStrongfan() == 1) {
                    drawable = DrawableMap.getInstance().getFansDrawable(-1, temp.getFans().getName());
                } else {
                    drawable = DrawableMap.getInstance().getFansDrawable(temp.getFans().getLevel(), temp.getFans().getName());
                }

                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //appendUser_infovar ---用户等级
            if (temp.getUser() != null && temp.getUser().getLevel() != 0) {
                st = stringBuilder.length();
                stringBuilder.append("囗");
                en = st + "囗".length();

                Drawable drawable = DrawableMap.getInstance().getPlatformDrawable(temp.getUser().getLevel());
                ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                stringBuilder.setSpan(imageSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasDrawable = true;
            }

            //append userbadgevar
            boolean needRedraw = false;
            if (temp.getBadge() != null && temp.getBadge().size() > 0) {
                for (int i = 0; i < temp.getBadge().size(); i++) {
                    if (temp.getBadge().get(i).getExtend() != null && !TextUtils.isEmpty(temp.getBadge().get(i).getMobile_img())) {
                        // m and n bound this badge's placeholder; a badge without a drawable still
                        // sets hasDrawable.
                        int m = stringBuilder.length();
                        stringBuilder.append("囗");
                        int n = stringBuilder.length();

                        Drawable drawable = DrawableMap.getInstance().getBadgeDrawable(temp.getBadge().get(i));
                        if (drawable instanceof GifDrawable) {
                            needRedraw = true;
                        }
                        if (drawable != null) {
                            ImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, hasDrawable ? 0 : mDrawableMargin, mDrawableMargin);
                            stringBuilder.setSpan(imageSpan, m, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        hasDrawable = true;
                    }
                }
            }


            // append brrage
            // 添加  '：'
            st = stringBuilder.length();
            // The colon and space are coloured to match the name, using the same condition as the
            // name's colour.
            stringBuilder.append(": ");
            en = stringBuilder.length();

            // ': ' 的颜色与名字颜色一致
            ForegroundColorSpan foregroundColorSpan = null;
            if (temp.getExtend() != null && temp.getExtend().getIs_noble() == 1 && temp.getExtend().getNoble_info() != null) {
                // A second span from the same helper is needed because the name already carries
                // the first one.
                foregroundColorSpan = getNobleForegroundColorSpan(temp.getExtend().getNoble_info().getLevel());
            } else {
                foregroundColorSpan = new ForegroundColorSpan(mNicknameColor);
            }
            stringBuilder.setSpan(foregroundColorSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 添加 'content'
            st = stringBuilder.length();
            // Splits the message around bracketed tokens. Each [ gets a - before it and each ] a -
            // after it, and the result is split on -. Example: "hi[smile]ok" becomes
            // "hi-[smile]-ok", then the pieces "hi", "[smile]" and "ok". Messages without both
            // brackets are appended unchanged.
            String msgStr = temp.getBarrage().getMsg();
            if (msgStr.contains("[") && msgStr.contains("]")) {
                msgStr = msgStr.replace("[", "-[");
                msgStr = msgStr.replace("]", "]-");
                String[] array = msgStr.split("-");
                for (String temp1 : array) {
                    // Only pieces that both start with [ and end with ] are treated as emoticon
                    // tokens; anything else is appended as plain text.
                    if (temp1.startsWith("[") && temp1.endsWith("]")) {

                        // Only tokens found in ImageResUtil's face map become images; unknown
                        // bracketed tokens are appended as ordinary text.
                        if (ImageResUtil.getInstance().getFaceMap().get(temp1) != null) {
                            Drawable beanDrawable = DrawableMap.getInstance().getFaceDrawable(temp1);
                            if (beanDrawable != null) {
                                // Bounds are set to the intrinsic size because ImageSpan measures
                                // and draws the drawable by its bounds.
                                beanDrawable.setBounds(0, 0, beanDrawable.getIntrinsicWidth(), beanDrawable.getIntrinsicHeight());
                                ImageSpan span = new QMUIMarginImageSpan(beanDrawable, -100, mFaceMargin, mFaceMargin);
                                SpannableString spannableString = new SpannableString(temp1);
                                // The token starts with [ and ends with ], so indexOf('[') is 0
                                // and indexOf(']') + 1 is its length, and the span covers the
                                // whole token.
                                spannableString.setSpan(span, temp1.indexOf('['), temp1.indexOf(']') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(spannableString);
                            }
                        } else {
                            stringBuilder.append(temp1);
                        }
                    } else {
                        stringBuilder.append(temp1);
                    }
                }
            } else {
                stringBuilder.append(msgStr);
            }

            // st was taken after the colon, so the colour span below covers only the message body.
            en = stringBuilder.length();

            // Type 300 with dazzle 1 gets a ColorfulForegroundSpan over the message body.
            // Otherwise a non-empty colour string is parsed with Color.parseColor, which accepts
            // #RRGGBB, #AARRGGBB and some colour names and throws IllegalArgumentException for
            // anything else. With no colour string, the body keeps the TextView's text colour.
            if (temp.getBarrage().getType() == 300 && temp.getBarrage().getDazzle() == 1) {
                ColorfulForegroundSpan colorfulForegroundSpan = new ColorfulForegroundSpan(true);
                stringBuilder.setSpan(colorfulForegroundSpan, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (!TextUtils.isEmpty(temp.getBarrage().getColor())) {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(temp.getBarrage().getColor()));
                stringBuilder.setSpan(colorSpan1, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only GIF badges decide the flag here; emoticon images do not change it.
            if (tvContent instanceof RedrawTextView) {
                ((RedrawTextView) tvContent).setNeedRedraw(needRedraw);
            }

            tvContent.setText(stringBuilder);
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Callback registered through setMessageListener; it receives the tapped message and the
     * TextView that shows it.
     */
    public interface OnChatMessageListener {
        void OnChatMessageClick(ChatMessageBean chatMessageBean, View view);
    }
}
