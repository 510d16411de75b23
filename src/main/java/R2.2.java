// This file is an excerpt of a larger class. It holds the constant declarations of the
// nested styleable group for constraint layout, coordinator layout, custom attributes and
// the default time bar.
public final class R2 {

  /**
   * Every member is a static final int with a literal initializer, so each is a compile-time
   * constant. javac copies the number into any class that reads it, and the constant can serve as
   * a switch case label. A changed value here only reaches other classes after they are recompiled
   * as well. No two constants in this class share a value, which matters because two case labels
   * with the same value in one switch would not compile.
   */
  public static final class styleable {

    /**
     * Each prefix owns one gap-free run of values. The ConstraintOverride names here run from
     * 0x347c to 0x34b5, which is 0x34b5 - 0x347c + 1 = 58 constants, one per line, rising in the
     * same order as the names. A new value cannot go inside this run without moving the ones after
     * it, because the run already ends where the ConstraintSet run begins at 0x34b6.
     */
    public static final int ConstraintOverride_flow_verticalGap = 0x0000347c;
    public static final int ConstraintOverride_flow_verticalStyle = 0x0000347d;
    public static final int ConstraintOverride_flow_wrapMode = 0x0000347e;
    public static final int ConstraintOverride_guidelineUseRtl = 0x0000347f;
    public static final int ConstraintOverride_layout_constrainedHeight = 0x00003480;
    public static final int ConstraintOverride_layout_constrainedWidth = 0x00003481;
    /**
     * Unlike Constraint and ConstraintSet, this prefix declares only the _creator entry for each
     * edge, with no _toLeftOf, _toTopOf or similar anchor entries. So a position in this list does
     * not line up with the same position in the other two lists.
     */
    public static final int ConstraintOverride_layout_constraintBaseline_creator = 0x00003482;
    public static final int ConstraintOverride_layout_constraintBottom_creator = 0x00003483;
    public static final int ConstraintOverride_layout_constraintCircleAngle = 0x00003484;
    public static final int ConstraintOverride_layout_constraintCircleRadius = 0x00003485;
    public static final int ConstraintOverride_layout_constraintDimensionRatio = 0x00003486;
    public static final int ConstraintOverride_layout_constraintGuide_begin = 0x00003487;
    public static final int ConstraintOverride_layout_constraintGuide_end = 0x00003488;
    public static final int ConstraintOverride_layout_constraintGuide_percent = 0x00003489;
    public static final int ConstraintOverride_layout_constraintHeight = 0x0000348a;
    public static final int ConstraintOverride_layout_constraintHeight_default = 0x0000348b;
    public static final int ConstraintOverride_layout_constraintHeight_max = 0x0000348c;
    public static final int ConstraintOverride_layout_constraintHeight_min = 0x0000348d;
    public static final int ConstraintOverride_layout_constraintHeight_percent = 0x0000348e;
    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 0x0000348f;
    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 0x00003490;
    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 0x00003491;
    public static final int ConstraintOverride_layout_constraintLeft_creator = 0x00003492;
    public static final int ConstraintOverride_layout_constraintRight_creator = 0x00003493;
    public static final int ConstraintOverride_layout_constraintTag = 0x00003494;
    public static final int ConstraintOverride_layout_constraintTop_creator = 0x00003495;
    public static final int ConstraintOverride_layout_constraintVertical_bias = 0x00003496;
    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 0x00003497;
    public static final int ConstraintOverride_layout_constraintVertical_weight = 0x00003498;
    public static final int ConstraintOverride_layout_constraintWidth = 0x00003499;
    public static final int ConstraintOverride_layout_constraintWidth_default = 0x0000349a;
    public static final int ConstraintOverride_layout_constraintWidth_max = 0x0000349b;
    public static final int ConstraintOverride_layout_constraintWidth_min = 0x0000349c;
    public static final int ConstraintOverride_layout_constraintWidth_percent = 0x0000349d;
    public static final int ConstraintOverride_layout_editor_absoluteX = 0x0000349e;
    public static final int ConstraintOverride_layout_editor_absoluteY = 0x0000349f;
    public static final int ConstraintOverride_layout_goneMarginBaseline = 0x000034a0;
    public static final int ConstraintOverride_layout_goneMarginBottom = 0x000034a1;
    public static final int ConstraintOverride_layout_goneMarginEnd = 0x000034a2;
    public static final int ConstraintOverride_layout_goneMarginLeft = 0x000034a3;
    public static final int ConstraintOverride_layout_goneMarginRight = 0x000034a4;
    public static final int ConstraintOverride_layout_goneMarginStart = 0x000034a5;
    public static final int ConstraintOverride_layout_goneMarginTop = 0x000034a6;
    public static final int ConstraintOverride_layout_marginBaseline = 0x000034a7;
    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 0x000034a8;
    /**
     * The motion and quantize entries share their suffixes with entries under Constraint and
     * ConstraintSet, but not their values. For example, motionProgress is 0x34a9 here, 0x33c5
     * under Constraint and 0x3528 under ConstraintSet. A value taken from one prefix never equals
     * the same suffix under another.
     */
    public static final int ConstraintOverride_motionProgress = 0x000034a9;
    public static final int ConstraintOverride_motionStagger = 0x000034aa;
    /**
     * motionTarget is declared under this prefix only; neither Constraint nor ConstraintSet has
     * it.
     */
    public static final int ConstraintOverride_motionTarget = 0x000034ab;
    public static final int ConstraintOverride_pathMotionArc = 0x000034ac;
    public static final int ConstraintOverride_pivotAnchor = 0x000034ad;
    public static final int ConstraintOverride_polarRelativeTo = 0x000034ae;
    public static final int ConstraintOverride_quantizeMotionInterpolator = 0x000034af;
    public static final int ConstraintOverride_quantizeMotionPhase = 0x000034b0;
    public static final int ConstraintOverride_quantizeMotionSteps = 0x000034b1;
    public static final int ConstraintOverride_transformPivotTarget = 0x000034b2;
    public static final int ConstraintOverride_transitionEasing = 0x000034b3;
    public static final int ConstraintOverride_transitionPathRotate = 0x000034b4;
    public static final int ConstraintOverride_visibilityMode = 0x000034b5;

    /**
     * The ConstraintSet run spans 0x34b6 to 0x352f, which is 0x7a = 122 constants with no gaps. It
     * starts one above the last ConstraintOverride value and ends one below the first
     * CoordinatorLayout value, 0x3530, so these three runs sit back to back.
     */
    public static final int ConstraintSet_android_alpha = 0x000034c5;
    /**
     * The names are sorted, but the android_ values are not. alpha is 0x34c5 and elevation is
     * 0x34d2, while orientation holds the lowest value in the run, 0x34b6. The android_ entries
     * take 0x34b6 through 0x34d2. Only the entries after them, starting at animateCircleAngleTo
     * with 0x34d3, rise in name order. A value cannot be worked out from a name's place in the
     * list.
     */
    public static final int ConstraintSet_android_elevation = 0x000034d2;
    public static final int ConstraintSet_android_id = 0x000034b7;
    public static final int ConstraintSet_android_layout_height = 0x000034ba;
    public static final int ConstraintSet_android_layout_marginBottom = 0x000034be;
    public static final int ConstraintSet_android_layout_marginEnd = 0x000034d0;
    public static final int ConstraintSet_android_layout_marginLeft = 0x000034bb;
    public static final int ConstraintSet_android_layout_marginRight = 0x000034bd;
    public static final int ConstraintSet_android_layout_marginStart = 0x000034cf;
    public static final int ConstraintSet_android_layout_marginTop = 0x000034bc;
    public static final int ConstraintSet_android_layout_width = 0x000034b9;
    public static final int ConstraintSet_android_maxHeight = 0x000034c0;
    public static final int ConstraintSet_android_maxWidth = 0x000034bf;
    public static final int ConstraintSet_android_minHeight = 0x000034c2;
    public static final int ConstraintSet_android_minWidth = 0x000034c1;
    public static final int ConstraintSet_android_orientation = 0x000034b6;
    /**
     * pivotX and pivotY appear under this prefix only. Constraint has no android_pivotX or
     * android_pivotY, so its android_ block is two entries shorter: 0x3355 to 0x336f, which is 27
     * values against 29 here.
     */
    public static final int ConstraintSet_android_pivotX = 0x000034c3;
    public static final int ConstraintSet_android_pivotY = 0x000034c4;
    public static final int ConstraintSet_android_rotation = 0x000034cc;
    public static final int ConstraintSet_android_rotationX = 0x000034cd;
    public static final int ConstraintSet_android_rotationY = 0x000034ce;
    public static final int ConstraintSet_android_scaleX = 0x000034ca;
    public static final int ConstraintSet_android_scaleY = 0x000034cb;
    public static final int ConstraintSet_android_transformPivotX = 0x000034c6;
    public static final int ConstraintSet_android_transformPivotY = 0x000034c7;
    public static final int ConstraintSet_android_translationX = 0x000034c8;
    public static final int ConstraintSet_android_translationY = 0x000034c9;
    public static final int ConstraintSet_android_translationZ = 0x000034d1;
    public static final int ConstraintSet_android_visibility = 0x000034b8;
    public static final int ConstraintSet_animateCircleAngleTo = 0x000034d3;
    public static final int ConstraintSet_animateRelativeTo = 0x000034d4;
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 0x000034d5;
    public static final int ConstraintSet_barrierDirection = 0x000034d6;
    public static final int ConstraintSet_barrierMargin = 0x000034d7;
    public static final int ConstraintSet_chainUseRtl = 0x000034d8;
    /**
     * constraintRotate and deriveConstraintsFrom are declared under ConstraintSet only; neither
     * Constraint nor ConstraintOverride has them.
     */
    public static final int ConstraintSet_constraintRotate = 0x000034d9;
    public static final int ConstraintSet_constraint_referenced_ids = 0x000034da;
    public static final int ConstraintSet_constraint_referenced_tags = 0x000034db;
    public static final int ConstraintSet_deriveConstraintsFrom = 0x000034dc;
    public static final int ConstraintSet_drawPath = 0x000034dd;
    public static final int ConstraintSet_flow_firstHorizontalBias = 0x000034de;
    public static final int ConstraintSet_flow_firstHorizontalStyle = 0x000034df;
    public static final int ConstraintSet_flow_firstVerticalBias = 0x000034e0;
    public static final int ConstraintSet_flow_firstVerticalStyle = 0x000034e1;
    public static final int ConstraintSet_flow_horizontalAlign = 0x000034e2;
    public static final int ConstraintSet_flow_horizontalBias = 0x000034e3;
    public static final int ConstraintSet_flow_horizontalGap = 0x000034e4;
    public static final int ConstraintSet_flow_horizontalStyle = 0x000034e5;
    public static final int ConstraintSet_flow_lastHorizontalBias = 0x000034e6;
    public static final int ConstraintSet_flow_lastHorizontalStyle = 0x000034e7;
    public static final int ConstraintSet_flow_lastVerticalBias = 0x000034e8;
    public static final int ConstraintSet_flow_lastVerticalStyle = 0x000034e9;
    public static final int ConstraintSet_flow_maxElementsWrap = 0x000034ea;
    public static final int ConstraintSet_flow_verticalAlign = 0x000034eb;
    public static final int ConstraintSet_flow_verticalBias = 0x000034ec;
    public static final int ConstraintSet_flow_verticalGap = 0x000034ed;
    public static final int ConstraintSet_flow_verticalStyle = 0x000034ee;
    public static final int ConstraintSet_flow_wrapMode = 0x000034ef;
    public static final int ConstraintSet_guidelineUseRtl = 0x000034f0;
    public static final int ConstraintSet_layout_constrainedHeight = 0x000034f1;
    public static final int ConstraintSet_layout_constrainedWidth = 0x000034f2;
    public static final int ConstraintSet_layout_constraintBaseline_creator = 0x000034f3;
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 0x000034f4;
    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 0x000034f5;
    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 0x000034f6;
    public static final int ConstraintSet_layout_constraintBottom_creator = 0x000034f7;
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 0x000034f8;
    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 0x000034f9;
    public static final int ConstraintSet_layout_constraintCircle = 0x000034fa;
    public static final int ConstraintSet_layout_constraintCircleAngle = 0x000034fb;
    public static final int ConstraintSet_layout_constraintCircleRadius = 0x000034fc;
    public static final int ConstraintSet_layout_constraintDimensionRatio = 0x000034fd;
    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 0x000034fe;
    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 0x000034ff;
    public static final int ConstraintSet_layout_constraintGuide_begin = 0x00003500;
    public static final int ConstraintSet_layout_constraintGuide_end = 0x00003501;
    public static final int ConstraintSet_layout_constraintGuide_percent = 0x00003502;
    /**
     * ConstraintSet has no plain layout_constraintHeight or layout_constraintWidth entry, only the
     * _default, _max, _min and _percent variants. Constraint and ConstraintOverride declare the
     * plain names too, so the value offsets from the start of each run differ between the groups
     * from this point on.
     */
    public static final int ConstraintSet_layout_constraintHeight_default = 0x00003503;
    public static final int ConstraintSet_layout_constraintHeight_max = 0x00003504;
    public static final int ConstraintSet_layout_constraintHeight_min = 0x00003505;
    public static final int ConstraintSet_layout_constraintHeight_percent = 0x00003506;
    public static final int ConstraintSet_layout_constraintHorizontal_bias = 0x00003507;
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 0x00003508;
    public static final int ConstraintSet_layout_constraintHorizontal_weight = 0x00003509;
    public static final int ConstraintSet_layout_constraintLeft_creator = 0x0000350a;
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 0x0000350b;
    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 0x0000350c;
    public static final int ConstraintSet_layout_constraintRight_creator = 0x0000350d;
    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 0x0000350e;
    public static final int ConstraintSet_layout_constraintRight_toRightOf = 0x0000350f;
    public static final int ConstraintSet_layout_constraintStart_toEndOf = 0x00003510;
    public static final int ConstraintSet_layout_constraintStart_toStartOf = 0x00003511;
    public static final int ConstraintSet_layout_constraintTag = 0x00003512;
    public static final int ConstraintSet_layout_constraintTop_creator = 0x00003513;
    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 0x00003514;
    public static final int ConstraintSet_layout_constraintTop_toTopOf = 0x00003515;
    public static final int ConstraintSet_layout_constraintVertical_bias = 0x00003516;
    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 0x00003517;
    public static final int ConstraintSet_layout_constraintVertical_weight = 0x00003518;
    public static final int ConstraintSet_layout_constraintWidth_default = 0x00003519;
    public static final int ConstraintSet_layout_constraintWidth_max = 0x0000351a;
    public static final int ConstraintSet_layout_constraintWidth_min = 0x0000351b;
    public static final int ConstraintSet_layout_constraintWidth_percent = 0x0000351c;
    public static final int ConstraintSet_layout_editor_absoluteX = 0x0000351d;
    public static final int ConstraintSet_layout_editor_absoluteY = 0x0000351e;
    public static final int ConstraintSet_layout_goneMarginBaseline = 0x0000351f;
    public static final int ConstraintSet_layout_goneMarginBottom = 0x00003520;
    public static final int ConstraintSet_layout_goneMarginEnd = 0x00003521;
    public static final int ConstraintSet_layout_goneMarginLeft = 0x00003522;
    public static final int ConstraintSet_layout_goneMarginRight = 0x00003523;
    public static final int ConstraintSet_layout_goneMarginStart = 0x00003524;
    public static final int ConstraintSet_layout_goneMarginTop = 0x00003525;
    public static final int ConstraintSet_layout_marginBaseline = 0x00003526;
    public static final int ConstraintSet_layout_wrapBehaviorInParent = 0x00003527;
    public static final int ConstraintSet_motionProgress = 0x00003528;
    public static final int ConstraintSet_motionStagger = 0x00003529;
    public static final int ConstraintSet_pathMotionArc = 0x0000352a;
    public static final int ConstraintSet_pivotAnchor = 0x0000352b;
    public static final int ConstraintSet_polarRelativeTo = 0x0000352c;
    /**
     * Of the quantize entries, only quantizeMotionSteps exists under this prefix.
     * quantizeMotionInterpolator and quantizeMotionPhase are declared under Constraint and
     * ConstraintOverride but not here.
     */
    public static final int ConstraintSet_quantizeMotionSteps = 0x0000352d;
    public static final int ConstraintSet_transitionEasing = 0x0000352e;
    public static final int ConstraintSet_transitionPathRotate = 0x0000352f;

    /**
     * The Constraint run is the lowest in this class, 0x3355 to 0x33d0, which is 0x7c = 124
     * constants. Its names are listed after ConstraintSet because the underscore (0x5f) sorts
     * after uppercase letters. Even so, its values come before both ConstraintOverride and
     * ConstraintSet, so list order and value order differ between groups as well as inside them.
     */
    public static final int Constraint_android_alpha = 0x00003362;
    public static final int Constraint_android_elevation = 0x0000336f;
    public static final int Constraint_android_id = 0x00003356;
    public static final int Constraint_android_layout_height = 0x00003359;
    public static final int Constraint_android_layout_marginBottom = 0x0000335d;
    public static final int Constraint_android_layout_marginEnd = 0x0000336d;
    public static final int Constraint_android_layout_marginLeft = 0x0000335a;
    public static final int Constraint_android_layout_marginRight = 0x0000335c;
    public static final int Constraint_android_layout_marginStart = 0x0000336c;
    public static final int Constraint_android_layout_marginTop = 0x0000335b;
    public static final int Constraint_android_layout_width = 0x00003358;
    public static final int Constraint_android_maxHeight = 0x0000335f;
    public static final int Constraint_android_maxWidth = 0x0000335e;
    public static final int Constraint_android_minHeight = 0x00003361;
    public static final int Constraint_android_minWidth = 0x00003360;
    /**
     * As in ConstraintSet, orientation holds the lowest value, 0x3355. The android_ entries fill
     * 0x3355 to 0x336f in an order unlike their names, and the remaining entries follow in name
     * order from 0x3370.
     */
    public static final int Constraint_android_orientation = 0x00003355;
    public static final int Constraint_android_rotation = 0x00003369;
    public static final int Constraint_android_rotationX = 0x0000336a;
    public static final int Constraint_android_rotationY = 0x0000336b;
    public static final int Constraint_android_scaleX = 0x00003367;
    public static final int Constraint_android_scaleY = 0x00003368;
    public static final int Constraint_android_transformPivotX = 0x00003363;
    public static final int Constraint_android_transformPivotY = 0x00003364;
    public static final int Constraint_android_translationX = 0x00003365;
    public static final int Constraint_android_translationY = 0x00003366;
    public static final int Constraint_android_translationZ = 0x0000336e;
    public static final int Constraint_android_visibility = 0x00003357;
    public static final int Constraint_animateCircleAngleTo = 0x00003370;
    public static final int Constraint_animateRelativeTo = 0x00003371;
    public static final int Constraint_barrierAllowsGoneWidgets = 0x00003372;
    public static final int Constraint_barrierDirection = 0x00003373;
    public static final int Constraint_barrierMargin = 0x00003374;
    public static final int Constraint_chainUseRtl = 0x00003375;
    public static final int Constraint_constraint_referenced_ids = 0x00003376;
    public static final int Constraint_constraint_referenced_tags = 0x00003377;
    public static final int Constraint_drawPath = 0x00003378;
    public static final int Constraint_flow_firstHorizontalBias = 0x00003379;
    public static final int Constraint_flow_firstHorizontalStyle = 0x0000337a;
    public static final int Constraint_flow_firstVerticalBias = 0x0000337b;
    public static final int Constraint_flow_firstVerticalStyle = 0x0000337c;
    public static final int Constraint_flow_horizontalAlign = 0x0000337d;
    public static final int Constraint_flow_horizontalBias = 0x0000337e;
    public static final int Constraint_flow_horizontalGap = 0x0000337f;
    public static final int Constraint_flow_horizontalStyle = 0x00003380;
    public static final int Constraint_flow_lastHorizontalBias = 0x00003381;
    public static final int Constraint_flow_lastHorizontalStyle = 0x00003382;
    public static final int Constraint_flow_lastVerticalBias = 0x00003383;
    public static final int Constraint_flow_lastVerticalStyle = 0x00003384;
    public static final int Constraint_flow_maxElementsWrap = 0x00003385;
    public static final int Constraint_flow_verticalAlign = 0x00003386;
    public static final int Constraint_flow_verticalBias = 0x00003387;
    public static final int Constraint_flow_verticalGap = 0x00003388;
    public static final int Constraint_flow_verticalStyle = 0x00003389;
    public static final int Constraint_flow_wrapMode = 0x0000338a;
    public static final int Constraint_guidelineUseRtl = 0x0000338b;
    public static final int Constraint_layout_constrainedHeight = 0x0000338c;
    public static final int Constraint_layout_constrainedWidth = 0x0000338d;
    public static final int Constraint_layout_constraintBaseline_creator = 0x0000338e;
    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 0x0000338f;
    public static final int Constraint_layout_constraintBaseline_toBottomOf = 0x00003390;
    public static final int Constraint_layout_constraintBaseline_toTopOf = 0x00003391;
    public static final int Constraint_layout_constraintBottom_creator = 0x00003392;
    public static final int Constraint_layout_constraintBottom_toBottomOf = 0x00003393;
    public static final int Constraint_layout_constraintBottom_toTopOf = 0x00003394;
    public static final int Constraint_layout_constraintCircle = 0x00003395;
    public static final int Constraint_layout_constraintCircleAngle = 0x00003396;
    public static final int Constraint_layout_constraintCircleRadius = 0x00003397;
    public static final int Constraint_layout_constraintDimensionRatio = 0x00003398;
    public static final int Constraint_layout_constraintEnd_toEndOf = 0x00003399;
    public static final int Constraint_layout_constraintEnd_toStartOf = 0x0000339a;
    public static final int Constraint_layout_constraintGuide_begin = 0x0000339b;
    public static final int Constraint_layout_constraintGuide_end = 0x0000339c;
    public static final int Constraint_layout_constraintGuide_percent = 0x0000339d;
    public static final int Constraint_layout_constraintHeight = 0x0000339e;
    public static final int Constraint_layout_constraintHeight_default = 0x0000339f;
    public static final int Constraint_layout_constraintHeight_max = 0x000033a0;
    public static final int Constraint_layout_constraintHeight_min = 0x000033a1;
    public static final int Constraint_layout_constraintHeight_percent = 0x000033a2;
    public static final int Constraint_layout_constraintHorizontal_bias = 0x000033a3;
    public static final int Constraint_layout_constraintHorizontal_chainStyle = 0x000033a4;
    public static final int Constraint_layout_constraintHorizontal_weight = 0x000033a5;
    public static final int Constraint_layout_constraintLeft_creator = 0x000033a6;
    public static final int Constraint_layout_constraintLeft_toLeftOf = 0x000033a7;
    public static final int Constraint_layout_constraintLeft_toRightOf = 0x000033a8;
    public static final int Constraint_layout_constraintRight_creator = 0x000033a9;
    public static final int Constraint_layout_constraintRight_toLeftOf = 0x000033aa;
    public static final int Constraint_layout_constraintRight_toRightOf = 0x000033ab;
    public static final int Constraint_layout_constraintStart_toEndOf = 0x000033ac;
    public static final int Constraint_layout_constraintStart_toStartOf = 0x000033ad;
    public static final int Constraint_layout_constraintTag = 0x000033ae;
    public static final int Constraint_layout_constraintTop_creator = 0x000033af;
    public static final int Constraint_layout_constraintTop_toBottomOf = 0x000033b0;
    public static final int Constraint_layout_constraintTop_toTopOf = 0x000033b1;
    public static final int Constraint_layout_constraintVertical_bias = 0x000033b2;
    public static final int Constraint_layout_constraintVertical_chainStyle = 0x000033b3;
    public static final int Constraint_layout_constraintVertical_weight = 0x000033b4;
    public static final int Constraint_layout_constraintWidth = 0x000033b5;
    public static final int Constraint_layout_constraintWidth_default = 0x000033b6;
    public static final int Constraint_layout_constraintWidth_max = 0x000033b7;
    public static final int Constraint_layout_constraintWidth_min = 0x000033b8;
    public static final int Constraint_layout_constraintWidth_percent = 0x000033b9;
    public static final int Constraint_layout_editor_absoluteX = 0x000033ba;
    public static final int Constraint_layout_editor_absoluteY = 0x000033bb;
    public static final int Constraint_layout_goneMarginBaseline = 0x000033bc;
    public static final int Constraint_layout_goneMarginBottom = 0x000033bd;
    public static final int Constraint_layout_goneMarginEnd = 0x000033be;
    public static final int Constraint_layout_goneMarginLeft = 0x000033bf;
    public static final int Constraint_layout_goneMarginRight = 0x000033c0;
    public static final int Constraint_layout_goneMarginStart = 0x000033c1;
    public static final int Constraint_layout_goneMarginTop = 0x000033c2;
    public static final int Constraint_layout_marginBaseline = 0x000033c3;
    public static final int Constraint_layout_wrapBehaviorInParent = 0x000033c4;
    public static final int Constraint_motionProgress = 0x000033c5;
    public static final int Constraint_motionStagger = 0x000033c6;
    public static final int Constraint_pathMotionArc = 0x000033c7;
    public static final int Constraint_pivotAnchor = 0x000033c8;
    public static final int Constraint_polarRelativeTo = 0x000033c9;
    public static final int Constraint_quantizeMotionInterpolator = 0x000033ca;
    public static final int Constraint_quantizeMotionPhase = 0x000033cb;
    public static final int Constraint_quantizeMotionSteps = 0x000033cc;
    /**
     * transformPivotTarget and visibilityMode exist here and under ConstraintOverride but not
     * under ConstraintSet.
     */
    public static final int Constraint_transformPivotTarget = 0x000033cd;
    public static final int Constraint_transitionEasing = 0x000033ce;
    public static final int Constraint_transitionPathRotate = 0x000033cf;
    public static final int Constraint_visibilityMode = 0x000033d0;

    /**
     * The Layout names are listed first because uppercase L sorts before lowercase k. Yet their
     * values, 0x3532 to 0x3538, come after keylines (0x3530) and statusBarBackground (0x3531).
     * Within the Layout entries, android_layout_gravity has the lowest value.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00003532;
    public static final int CoordinatorLayout_Layout_layout_anchor = 0x00003533;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00003534;
    public static final int CoordinatorLayout_Layout_layout_behavior = 0x00003535;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00003536;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00003537;
    public static final int CoordinatorLayout_Layout_layout_keyline = 0x00003538;
    public static final int CoordinatorLayout_keylines = 0x00003530;
    public static final int CoordinatorLayout_statusBarBackground = 0x00003531;

    /**
     * CustomAttribute takes the 11 values 0x3539 to 0x3543 in name order, starting directly after
     * the last CoordinatorLayout value.
     */
    public static final int CustomAttribute_attributeName = 0x00003539;
    public static final int CustomAttribute_customBoolean = 0x0000353a;
    public static final int CustomAttribute_customColorDrawableValue = 0x0000353b;
    public static final int CustomAttribute_customColorValue = 0x0000353c;
    public static final int CustomAttribute_customDimension = 0x0000353d;
    public static final int CustomAttribute_customFloatValue = 0x0000353e;
    public static final int CustomAttribute_customIntegerValue = 0x0000353f;
    public static final int CustomAttribute_customPixelDimension = 0x00003540;
    public static final int CustomAttribute_customReference = 0x00003541;
    public static final int CustomAttribute_customStringValue = 0x00003542;
    public static final int CustomAttribute_methodName = 0x00003543;

    /**
     * DefaultTimeBar continues from 0x3544, one past the last CustomAttribute value, and rises in
     * name order. played_ad_marker_color at 0x3549 is the highest value in this class.
     */
    public static final int DefaultTimeBar_ad_marker_color = 0x00003544;
    public static final int DefaultTimeBar_ad_marker_width = 0x00003545;
    public static final int DefaultTimeBar_bar_gravity = 0x00003546;
    public static final int DefaultTimeBar_bar_height = 0x00003547;
    public static final int DefaultTimeBar_buffered_color = 0x00003548;
    public static final int DefaultTimeBar_played_ad_marker_color = 0x00003549;
  }
}
