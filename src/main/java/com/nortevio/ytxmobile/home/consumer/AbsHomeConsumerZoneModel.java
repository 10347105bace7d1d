/*
 * Fetches home-page consumer-zone data through ApiFactory and delivers results on the Android main
 * thread: a strategy popup to a presenter, and recommended plans or a recommended strategy to
 * callback interfaces. Each request keeps its Subscription in a field and unsubscribes the earlier
 * one held there before starting, so only the newest request per field delivers results. release
 * cancels all three. The strategy path has two steps: getRecommedStrategy loads the plans list
 * into mDatas and firstData, then the private getStrategy queries the first plan's room and reads
 * that shared state when it reports.
 */
package com.nortevio.ytxmobile.home.consumer;

import android.content.Context;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.RecommendStrategyResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.support.utils.Util;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AbsHomeConsumerZoneModel {

    private Subscription getActInfoSubscription;
    private Subscription getPlans;
    /**
     * Plans list from the last getRecommedStrategy response; getStrategy may remove its first
     * entry before passing it on.
     */
    private RecommendPlansResults mDatas;
    private Subscription getStrategy;
    /**
     * First plan of that list, kept so it can still be reported after it is removed from mDatas.
     */
    private RecommendPlansResults.Data firstData;

    /**
     * Requests the popup activity for the current company, user type and channel. Only a non-null
     * result reaches the presenter through showActivityInfo, and errors and completion are
     * ignored.
     */
    public void getActivityInfo(final AbsHomeConsumerZonePresenter presenter, Context context) {
        if (getActInfoSubscription != null) {
            getActInfoSubscription.unsubscribe();
        }
        getActInfoSubscription = ApiFactory.getHomePageApi()
                .getHomeStrategyPopupActivity(CompanyHelper.getCompanyId(context),
                        UserHelper.getInstance(context).getUser().getUserType(), true, String.valueOf(Util.getChannel(context)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeStrategyPopupResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HomeStrategyPopupResult homeStrategyPopupResult) {
                        if (homeStrategyPopupResult != null) {
                            presenter.showActivityInfo(homeStrategyPopupResult);
                        }
                    }
                });
    }

    /**
     * Loads recommended plans. It reports onFiled on error or when the data list is null or empty,
     * and otherwise onSucced with the whole result.
     */
    public void getRecommedPlans(final GetRecommendPlansInterface getPlansInterface, Context context) {
        if (getPlans != null) {
            getPlans.unsubscribe();
        }

        getPlans = ApiFactory.getTradePlanApi().getRecommendLives(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendPlansResults>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d("lives", "lives" + e.getMessage());
                        getPlansInterface.onFiled();
                    }

                    @Override
                    public void onNext(RecommendPlansResults recommentLivesResultse) {
                        if (recommentLivesResultse.getData() == null || recommentLivesResultse.getData().size() == 0) {
                            getPlansInterface.onFiled();
                        } else {
                            getPlansInterface.onSucced(recommentLivesResultse);
                        }
                    }
                });
    }

    public void getRecommedStrategy(final GetRecommendStrategyInterface getStrategy, final Context context, final int type) {
        // Uses the same getPlans field as getRecommedPlans, so starting either request cancels a
        // pending one from the other.
        if (getPlans != null) {
            getPlans.unsubscribe();
        }
        getPlans = ApiFactory.getTradePlanApi().getRecommendLives(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendPlansResults>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d("lives", "lives" + e.getMessage());
                        // Here getStrategy is the callback parameter, which hides the field of the
                        // same name.
                        getStrategy.onFiled();
                    }

                    @Override
                    public void onNext(RecommendPlansResults recommentLivesResultse) {
                        mDatas = recommentLivesResultse;
                        if (mDatas.getData() == null || mDatas.getData().size() == 0) {
                            getStrategy.onFiled();
                        } else {
                            firstData = mDatas.getData().get(0);
                            // Builds the room key from the server id and the first plan's roomId;
                            // for example, serverId 5 and roomId 123 give "ROOM5123".
                            final String teacherRoomID = "ROOM" + CompanyHelper.getServer(context).serverId + firstData.roomId;
                            getStrategy(context, getStrategy, teacherRoomID, type);
                        }
                    }
                });
    }

    private void getStrategy(final Context context, final GetRecommendStrategyInterface getStrategyInterface, String teacherRoomID, final int type) {
        if (getStrategy != null) {
            getStrategy.unsubscribe();
        }
        getStrategy = ApiFactory.getTradePlanApi().getRecommendStrategy(teacherRoomID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendStrategyResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d("live", e.getMessage());
                        getStrategyInterface.onFiled();
                    }

                    @Override
                    public void onNext(RecommendStrategyResult recommentStrategyResult) {
                        // A tradingTime of 0 gives status 1, with no strategy, no first plan and
                        // mDatas left whole.
                        if (recommentStrategyResult.data.tradingTime == 0) {
                            getStrategyInterface.onSucced(context, null, null, mDatas, 1);
                        } else {
                            // Drops the first plan from the shared list because it is passed
                            // separately as firstData. The status is 2 when type is 2 or
                            // parentCode is set, and 3 only when type is not 2 and parentCode is
                            // null.
                            mDatas.getData().remove(0);
                            if (type == 2)
                                getStrategyInterface.onSucced(context, recommentStrategyResult.data, firstData, mDatas, 2);
                            else if (recommentStrategyResult.getData().parentCode == null) {
                                getStrategyInterface.onSucced(context, recommentStrategyResult.data, firstData, mDatas, 3);
                            } else
                                getStrategyInterface.onSucced(context, recommentStrategyResult.data, firstData, mDatas, 2);
                        }
                    }
                });

    }

    /**
     * Cancels any of the three requests still running; the presenter calls this from onDestroy.
     */
    protected void release() {
        if (getActInfoSubscription != null)
            getActInfoSubscription.unsubscribe();
        if (getPlans != null)
            getPlans.unsubscribe();
        if (getStrategy != null)
            getStrategy.unsubscribe();
    }

    public interface GetRecommendPlansInterface {
        void onSucced(RecommendPlansResults data);

        void onFiled();
    }

    /**
     * The status argument is 1, 2 or 3, as chosen in getStrategy's onNext.
     */
    public interface GetRecommendStrategyInterface {
        void onSucced(Context context, RecommendStrategyResult.Data data, RecommendPlansResults.Data firstData, RecommendPlansResults datas, int status);
        void onFiled();
    }

}
